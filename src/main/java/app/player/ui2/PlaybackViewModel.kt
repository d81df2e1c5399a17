/*
 * Player-screen view model that combines experience, score session, tempo and track-level streams
 * into StateFlows in viewModelScope and turns user gestures into repository commands. trackState
 * merges three sources: defaults on each new experience, defaults plus local overrides when asked,
 * and debounced server level messages with the same overrides laid on top. The first solo saves
 * the current levels in trackOffsets, so resetTrackOffsets can restore them before clearing the
 * snapshot. Feedback taps change a track or section through the repository, log analytics, and
 * emit a numbered PlayerEvent on events.
 */
package app.player.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.amos.data.AmosScoreMonitor
import app.amos.data.PlaybackRepository
import tracks.accumulateWeights
import tracks.computeTrackMap
import app.amos.mix.setTrackLevel
import app.amos.mix.trackLevelMessages
import app.amos.mix.commitSectionChange
import app.amos.mix.decreaseTrack
import app.amos.mix.shortenSection
import kotlinx.coroutines.Job
import app.license.LicenseManager
import app.remoteconfig.LicenseState as ResultState
import app.support.ComposeHelpers
import app.model2.Experience
import app.settings.Telemetry
import auth.FeatureProviderMonitor
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.media.TempoManager
import fm.aimi.android.app.media.playbackPositionFlow
import fm.aimi.android.app.media.playbackStatesFlow
import fm.aimi.data.amos.models.AmosCurrentSectionMessage
import fm.aimi.data.amos.models.AmosTrack
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PlaybackViewModel(
    private val mediaClient: MediaClient,
    internal val amosApi: PlaybackRepository,
    private val amosScoreMonitor: AmosScoreMonitor,
    private val telemetry: Telemetry,
    internal val tempoManager: TempoManager,
    featureProviderMonitor: FeatureProviderMonitor,
    licenseManager: LicenseManager,
    currentExperienceHolder: Flow<Experience?>
) : ViewModel(), PlaybackControls {
    var counter = 0
    /**
     * Levels saved before the first solo; null means there is no solo to undo.
     */
    private var trackOffsets: LinkedHashMap<AmosTrack, Double>? = null
    internal val currentExperience =
        currentExperienceHolder.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Local level overrides laid over both default and server levels, and cleared on every
     * experience change.
     */
    private var trackOverrides: Map<AmosTrack, Double> = emptyMap()
    /**
     * Each emission republishes defaults plus the current overrides into trackState.
     */
    private val trackRequests = MutableSharedFlow<Unit>()
    @JvmField internal val selectedTrackState = MutableStateFlow(SoloedTrack(null, null))
    internal val selectedTrack = MutableStateFlow<AmosTrack?>(null)
    private val offsetRequests = MutableSharedFlow<Unit>()

    init {
        MutableStateFlow(null)
    }

    private val cachedOffsets = mutableMapOf<AmosTrack, Double>()
    /**
     * The set of tracks that still have an override; setTrackOffset shrinks it when it drops one.
     */
    private val overriddenTracks = MutableStateFlow<Set<AmosTrack>>(emptySet())

    /**
     * Stays null until an experience, a score session and a tempo offset exist, e.g. bpm 120.0 with offset
     * 5.0 gives Tempo(120.0, 5.0, id).
     */
    val tempoState: StateFlow<Tempo?> = combine(
        currentExperience,
        amosScoreMonitor.sessionId,
        tempoManager.tempoOffset
    ) { experience, sessionId, offset ->
        if (experience != null && sessionId != null && offset != null) Tempo(experience.bpm, offset, sessionId) else null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Latest current-section message from the score monitor, null until one arrives.
     */
    public val currentSection = amosScoreMonitor.observe(AmosCurrentSectionMessage::class)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val featureState = ComposeHelpers.createLicenseState(featureProviderMonitor, licenseManager)
        .stateIn(viewModelScope, SharingStarted.Eagerly, ResultState.Loading)

    init {
        featureProviderMonitor.featureProvider.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    public val playbackStates = mediaClient.playbackStatesFlow

    /**
     * Server messages are folded into one mutable map seeded with the defaults, so each message
     * changes only the tracks it names. debounce keeps only the last value of a burst within 100
     * ms. shareIn with no replay drops values emitted while nothing collects.
     */
    public val trackState: StateFlow<Map<AmosTrack, Double>> = merge(
        currentExperience.onEach { trackOverrides = emptyMap() }.map { defaultTrackLevels },
        trackRequests.map { defaultTrackLevels + trackOverrides },
        amosApi.trackLevelMessages()
            .map { message -> message.levels }
            .scan(defaultTrackLevels.toMutableMap()) { levels, update -> levels.apply { putAll(update) } }
            .debounce(100L)
            .map { levels -> levels + trackOverrides }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)
    ).stateIn(viewModelScope, SharingStarted.Eagerly, defaultTrackLevels)

    /**
     * Starts at 0 and collects player positions only while observed.
     */
    public val playbackPosition = mediaClient.playbackPositionFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0L)

    init {
        MutableStateFlow(null)
    }

    /**
     * Lazy, so the throttle state is created once and shared by every collector of this flow.
     */
    private val latestMix by lazy {
        var lastFetch = Instant.EPOCH
        var mix: Map<AmosTrack, Double>? = null

        // Queries the current mix at most every 500 ms and otherwise returns the last result.
        suspend fun fetchMixThrottled(): Map<AmosTrack, Double>? {
            val now = Instant.now()
            // lastFetch starts at EPOCH, so the first update always fetches. After that, an update
            // 300 ms past a fetch reuses the cached mix, and one at 600 ms queries again.
            if (now.isAfter(lastFetch.plus(Duration.ofMillis(500L)))) {
                lastFetch = now
                mix = amosApi.computeTrackMap()
            }
            return mix
        }

        playbackPosition.map { fetchMixThrottled() }
    }

    private fun sendTrackCommand(command: TrackCommand) {
        viewModelScope.launch { amosApi.send(command) }
    }

    public fun refreshTempo() {
        viewModelScope.launch { trackRequests.emit(Unit) }
    }

    /**
     * If another track is already soloed, keepCurrent false only restores the pre-solo levels and
     * leaves the selection as it is, while true solos the new track and selects it. With no solo,
     * or the same track, it only selects.
     */
    public override fun selectTrack(track: AmosTrack, keepCurrent: Boolean) {
        val current = selectedTrackState.value.currentlySoloed
        if (current != null && track != current) {
            if (!keepCurrent) {
                resetTrackOffsets()
            } else {
                soloTrack(track)
                selectedTrack.value = track
            }
        } else {
            selectedTrack.value = track
        }
    }

    public fun soloTrack(track: AmosTrack) {
        viewModelScope.launch {
            // Only the first solo takes a snapshot, so moving the solo from A to B still restores
            // the levels from before A.
            if (trackOffsets == null) {
                trackOffsets = LinkedHashMap(trackState.value)
            }
            // Full weight on the chosen track and zero on every other.
            amosApi.accumulateWeights(AmosTrack.entries.associateWith { if (it == track) 1.0 else 0.0 })
            // The previously soloed track is kept as the second field.
            selectedTrackState.value = SoloedTrack(track, selectedTrackState.value.currentlySoloed)
        }
        // Telemetry is sent at once and does not wait for the launched solo.
        val experience = currentExperience.value
        if (experience != null) {
            telemetry.trackGroupSelected(track.name, experience.analyticsIdentifier())
        }
    }

    public override fun setTrackOffset(track: AmosTrack, value: Double, referenceValue: Double) {
        // A manual level change removes that track's local override, so later trackState values no
        // longer mask its level.
        if (trackOverrides.containsKey(track)) {
            val overrides = trackOverrides.toMutableMap()
            overrides.remove(track)
            trackOverrides = overrides
            overriddenTracks.value = overrides.keys
        }
        viewModelScope.launch { amosApi.setTrackLevel(track, value, referenceValue) }
    }

    public override fun resetTrackOffsets() {
        viewModelScope.launch {
            // Restores the weights saved before soloing, or full weight on every track.
            val offsets = trackOffsets ?: AmosTrack.entries.associateWith { 1.0 }
            amosApi.accumulateWeights(offsets)

            // Clears the solo but keeps the last soloed track.
            selectedTrackState.value = SoloedTrack(null, selectedTrackState.value.currentlySoloed)

            // Cleared only after the weights are sent, so the next solo takes a fresh snapshot.
            trackOffsets = null
        }
    }

    /** Jobs by name, so a newer request can cancel the one before (e.g. "tempoWarp"). */
    val jobs = mutableMapOf<String, Job>()

    private val events = MutableSharedFlow<PlayerEvent>()

    /**
     * Counter that numbers feedback events; pendingCount reads and writes this same field.
     */
    private var eventCounter = 0

    override fun getMediaClient(): MediaClient = mediaClient

    override fun getCurrentExperience(): StateFlow<Experience?> = currentExperience

    override fun getCurrentTrack(): MutableStateFlow<AmosTrack?> = selectedTrack

    override fun getVolumeByTrack(): StateFlow<Map<AmosTrack, Double>> = trackState

    override fun getTrackOffsets(): Map<AmosTrack, Double> = trackOverrides

    override fun setTrackOffsets(offsets: Map<AmosTrack, Double>) {
        trackOverrides = offsets
    }

    override fun getPendingOffsets(): MutableStateFlow<Set<AmosTrack>> = overriddenTracks

    override fun getEvents(): MutableSharedFlow<PlayerEvent> = events

    override fun getEventCounter(): Int = eventCounter

    override fun setEventCounter(counter: Int) {
        eventCounter = counter
    }

    override fun reportTrackSelected(track: AmosTrack) = soloTrack(track)

    override fun onPlayButtonTap() {
        viewModelScope.launch(block = togglePlayPause(this))
    }

    /** Warps the tempo of the current experience by [warp] bpm (-5..+5), kept for the experience. */
    fun setTempoWarp(warp: Double) {
        viewModelScope.launch { TempoUpdater(this@PlaybackViewModel, warp).run() }
    }

    /** Where the feedback events are logged. */
    internal val analytics: Telemetry get() = telemetry

    internal var pendingCount: Int
        get() = eventCounter
        set(value) {
            eventCounter = value
        }

    internal suspend fun emitState(event: PlayerEvent) = events.emit(event)

    /** Thumbs up: more of the selected track, or a longer section. */
    suspend fun trackRequestsPending() = TrackSectionAnalyticsJob(this).run()

    /** Thumbs down: less of the selected track, or a shorter section. */
    suspend fun trackSectionsPending() {
        val track = selectedTrack.value
        val section = currentSection.value?.message?.section ?: ""
        val experience = currentExperience.value?.analyticsIdentifier() ?: ""
        // With a track selected, the feedback lowers that track; otherwise it shortens the current
        // section and commits the change.
        if (track != null) {
            amosApi.decreaseTrack(track)
            analytics.logGroupFeedback(experience, track.name)
            // The pre-increment runs before the emit, so an event sent with the counter at 0
            // carries 1.
            emitState(TrackDecrease(track, ++pendingCount))
        } else {
            amosApi.shortenSection()
            amosApi.commitSectionChange(longer = false)
            analytics.logSectionFeedback(experience, section)
            emitState(SectionShorter(++pendingCount))
        }
    }

    fun onThumbsUpTapped() {
        viewModelScope.launch { trackRequestsPending() }
    }

    fun onThumbsDownTapped() {
        viewModelScope.launch { trackSectionsPending() }
    }

    /**
     * A mix that is null, before any fetch or when the fetch returned nothing, becomes an empty
     * map.
     */
    override fun getTrackProgress(): Flow<Map<AmosTrack, Double>> = latestMix.map { it ?: emptyMap() }

    /** The soloed track, as the bubbles' gesture handlers read it. */
    private val soloState = object : androidx.compose.runtime.State<TrackState> {
        // Read on every access, so handlers see the current solo rather than a captured value.
        override val value get() = TrackState(selectedTrackState.value.currentlySoloed)
    }

    override fun onTrackClick(track: AmosTrack) = TrackTapHandler(this, TrackSelectionHandler(0, this), soloState)(track)

    override fun onTrackLongClick(track: AmosTrack) = TrackLongPressHandler(this, soloState)(track)
}
