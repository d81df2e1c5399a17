/*
 * Player view model that joins the media client, the remote API and the feature monitor into state
 * flows for the player screen. trackState resets to default levels whenever the experience
 * changes, and lays local score events and debounced remote updates over its current value.
 * featureState pairs each feature value with a remote state fetch, throttled and driven by
 * progress ticks. User actions launch coroutines in viewModelScope. Keyed delayed jobs dismiss
 * feedback after a timeout.
 */
package fm.aimi.android.presentation.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import java.time.Instant
import amos.AmosApi
import amos.AmosScoreMonitor
import analytics.analyticsId
import experiences.ExperienceRepository
import features.FeatureProviderMonitor
import fm.aimi.data.amos.models.AmosTrack
import media.MediaClient
import media.stateFlow
import model.ActiveExperience
import playback.ExperienceLoader
import playback.PlaybackFeature
import playback.PlayerFeatures
import playback.PlayerFeedbackEvent
import playback.PlayerHost
import playback.defaultTrackLevels
import telemetry.TelemetryRepository

class DefaultPlayerViewModel(
    private val mediaClient: MediaClient,
    private val amosApi: AmosApi,
    experienceRepository: ExperienceRepository,
    private val amosScoreMonitor: AmosScoreMonitor,
    private val telemetry: TelemetryRepository,
    featureProviderMonitor: FeatureProviderMonitor,
    currentExperienceHolder: Flow<ActiveExperience?>,
) : ViewModel(),
    PlayerHost {

    lateinit var pendingEvents: Map<String, Unit>

    /**
     * Started eagerly with null, so it reads null until the holder emits.
     */
    override val currentExperienceState = currentExperienceHolder
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val experienceLoader = ExperienceLoader(amosApi, experienceRepository)

    /**
     * With no replay or buffer, values emitted while nothing collects are dropped.
     */
    private val scoreEvents = MutableSharedFlow<Map<AmosTrack, Float>>()

    val playbackState = MutableStateFlow(PlaybackFeature(null, null))

    val feedbackState = MutableStateFlow<PlayerFeedbackEvent?>(null)

    private val selectedTrackState = MutableStateFlow<AmosTrack?>(null)

    private val jobsByKey = mutableMapOf<String, Job>()

    /**
     * Cancels any job under the same key before launching, so only the latest block per key runs.
     * Two showFeedback calls 1 s apart dismiss 2.5 s after the second call.
     */
    private fun replaceJob(key: String, duration: Duration, block: suspend CoroutineScope.() -> Unit) {
        jobsByKey[key]?.cancel()
        jobsByKey[key] = viewModelScope.launch {
            delay(duration)
            block()
        }
    }

    /**
     * transformLatest cancels the previous inner flow when the features change, so each feature
     * value gets fresh throttle state. The result is cold, and each collector runs its own chain.
     */
    override val featureState = featureProviderMonitor.flow
        .transformLatest { features -> emitAll(observeExperiences(features)) }

    /**
     * Holds an empty list until the feature monitor first emits.
     */
    override val trackGroupState = featureProviderMonitor.flow
        .map { it.trackGroups }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    override val playerState = mediaClient.stateFlow()

    /**
     * A new experience, including the initial null, clears playbackState and resets levels to the
     * defaults. Score events and remote updates are laid over the current value, newer keys
     * winning: {A: 0.5, B: 1.0} plus {B: 0.2} gives {A: 0.5, B: 0.2}. Remote updates in a 100 ms
     * burst are gathered into one map, which is laid over the current value and then emptied.
     */
    override val trackState: StateFlow<Map<AmosTrack, Float>> = merge(
        currentExperienceState
            .onEach { playbackState.value = PlaybackFeature(null, null) }
            .map { defaultTrackLevels },
        scoreEvents.map { levels -> trackState.value + levels },
        amosApi.events()
            .map { it.trackLevels }
            .scan(mutableMapOf<AmosTrack, Float>()) { levels, update -> levels.apply { putAll(update) } }
            .debounce(100L)
            .map { levels -> (trackState.value + levels).also { levels.clear() } }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0),
    ).stateIn(viewModelScope, SharingStarted.Eagerly, defaultTrackLevels)

    /**
     * Positions pass through unchanged. The flow runs only while subscribed and starts at 0.
     */
    override val progressState = mediaClient.progressFlow()
        .transformLatest { position -> emit(position) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0L)

    private val errorState = MutableStateFlow<Throwable?>(null)

    private val clock by lazy { progressState }

    private fun observeExperiences(features: PlayerFeatures): Flow<Pair<PlayerFeatures, Any?>> {
        // Starting at the epoch makes the first refresh always fetch. These variables are created
        // per call, so the throttle resets for each feature value.
        var lastRefresh: Instant = Instant.EPOCH
        var lastResult: Any? = null

        // Fetches again at most every 500 ms, otherwise hands back the previous result
        suspend fun refresh(): Any? {
            val now = Instant.now()
            // isAfter is strict. After a fetch at t=0, a tick at 300 ms or exactly 500 ms returns
            // the cached result, and a tick at 600 ms fetches again.
            if (now.isAfter(lastRefresh.plus(java.time.Duration.ofMillis(500L)))) {
                lastRefresh = now
                lastResult = amosApi.fetchState()
            }
            return lastResult
        }

        // Each non-null progress tick yields one pair, and flatMapMerge can run these inner flows
        // concurrently.
        return clock.filterNotNull().flatMapMerge { flowOf(features to refresh()) }
    }

    private fun showFeedback(feedback: PlayerFeedbackEvent) {
        // A new feedback replaces the shown one and restarts the 2.5 s dismiss timer.
        feedbackState.value = feedback
        replaceJob("feedbackDismiss", 2500.milliseconds) {
            feedbackState.value = null
        }
    }

    override fun startPolling() {
        // Every call launches a separate poll coroutine.
        viewModelScope.launch {
            amosApi.poll()
        }
    }

    override fun trackEvent(analyticsId: String) {
        telemetry.trackPlayerView(analyticsId)
    }

    override fun onTrackSelected(track: AmosTrack) {
        viewModelScope.launch {
            amosApi.selectTrack(track)
        }
        // The selection request is already launched, so it is sent even when there is no current
        // experience. Only the telemetry is skipped in that case.
        val value = currentExperienceState.value ?: return
        telemetry.trackGroupSelected(track.name, value.analyticsId)
    }

    override fun reloadCurrent() {
        viewModelScope.launch {
            experienceLoader.reload()
        }
    }
}
