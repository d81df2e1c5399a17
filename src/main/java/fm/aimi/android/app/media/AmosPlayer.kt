/*
 * Presents a remote playback engine, reached through PlaybackRepository, as a media3 Player
 * holding at most one live item with no seeking, queue, repeat or volume control. Play, pause and
 * item changes from media3 go to the current PlaybackState object, and the amos* methods send the
 * engine calls and report their outcome to that same object. prepare starts two collectors that
 * feed the engine's status messages and play states to the state one at a time. Every state change
 * goes through changePlaybackState, which compares against stored previous values and queues and
 * flushes only the listener events that differ. The item lives in the shared currentMediaHolder
 * flow, and the position comes from PlayerTimer.
 */
package fm.aimi.android.app.media

import app.amos.data.PlaybackRepository
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Size
import app.mapper.MediaItems as ComposeUtils
import experience.ExperienceTelemetry
import fm.aimi.android.app.media.playbackstates.PlaybackState
import fm.aimi.android.app.media.playbackstates.Stopped
import fm.aimi.data.amos.models.AmosPlayState
import fm.aimi.data.amos.models.AmosUnknownMessage
import java.time.Clock
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import telemetry.MeasurementEvent
import telemetry.StartTimers
import telemetry.Telemetry
import timber.log.Timber
import timer.PlayerTimer

/**
 * currentMediaHolder is shared with the caller: the item is read from it on every call, and writes
 * made here are seen by everyone holding the flow.
 */
class AmosPlayer(
    private val amos: PlaybackRepository,
    private val playerTimer: PlayerTimer,
    private val currentMediaHolder: MutableStateFlow<MediaItem?>,
    private val telemetryRepository: Telemetry,
    private val audioManager: AudioManager,
    val playerLicenseChecker: PlayerLicenseChecker
) : Player {
    /**
     * Launches from here run on the main thread. release cancels only the children of this scope's
     * job and not the job itself, so a later prepare can launch on it again.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    // Only a fixed subset of player commands is exposed
    private val availableCommands = Player.Commands.Builder().addAll(1, 16, 31, 20, 2, 18).build()
    /**
     * queueEvent only stores an event, and flushEvents delivers the stored events on the
     * application looper. After each flush, this callback gives every listener one onEvents call
     * with the flags of the delivered events, or an empty set when there are none.
     */
    val listeners = ListenerSet<Player.Listener>(applicationLooper, androidx.media3.common.util.Clock.DEFAULT) { listener: Player.Listener, flags: FlagSet? ->
        listener.onEvents(this, Player.Events(flags ?: FlagSet.Builder().build()))
    }
    /**
     * A permanent loss is handled as an ordinary pause request. Both transient losses, including
     * the one that allows ducking, go to the same handler, so there is no lowered-volume mode.
     * Other focus codes are ignored.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                playbackState.get().onAudioFocusGained()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                playbackState.get().onPauseRequested()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                playbackState.get().onAudioFocusLostTransient()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                playbackState.get().onAudioFocusLostTransient()
            }
        }
    }
    /**
     * Built once and reused, so the request in amosSelectExperienceAndPlay and the abandon in
     * release refer to the same object.
     */
    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
        setAudioAttributes(AudioAttributes.Builder().run {
            setUsage(AudioAttributes.USAGE_MEDIA)
            setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            build()
        })

        // A request that cannot be granted at once is not kept pending for a later grant.
        setAcceptsDelayedFocusGain(false)
        setOnAudioFocusChangeListener(this@AmosPlayer.audioFocusChangeListener)
        build()
    }
    /**
     * Set by sendError and reset by clearError; getPlayerError returns it as it is.
     */
    internal var playerError: PlaybackException? = null
    /**
     * The last engine play state that was acted on. It is used to drop repeated play states and is
     * the input to the public performLicenseCheck.
     */
    var previousAmosPlayState = AtomicReference<AmosPlayState>(AmosPlayState.Stopped)
    /**
     * Starts as Stopped. It is replaced only through changePlaybackState, and every delegating
     * getter reads whatever object is here at call time.
     */
    internal var playbackState = AtomicReference<PlaybackState>(Stopped(this))
    /**
     * Updated only after a state of a different class has been announced, so it always holds the
     * last state that listeners were told about.
     */
    private var previousPlaybackState = AtomicReference(playbackState.get())
    /**
     * These three flags hold the values last reported to listeners, so each change event is queued
     * only when the new state actually alters the value.
     */
    private var previousIsPlaying = AtomicBoolean(false)
    private var previousIsLoading = AtomicBoolean(false)
    private var previousPlayWhenReady = AtomicBoolean(false)
    /**
     * Makes prepare run once until release clears it, so the engine flows are never collected
     * twice.
     */
    private var isPrepared = AtomicBoolean(false)
    /**
     * The engine's messages and play states reach the playback state one at a time: a state takes
     * one event, so a play state coming while a message moves the state on would be lost.
     */
    private val engineEvents = Dispatchers.Default.limitedParallelism(1)

    /**
     * Both the listener set and the coroutine scope deliver on this main looper, so listener
     * callbacks always arrive on the main thread.
     */
    override fun getApplicationLooper(): Looper {
        return Looper.getMainLooper()
    }

    override fun getAudioAttributes(): androidx.media3.common.AudioAttributes {
        return androidx.media3.common.AudioAttributes.DEFAULT
    }

    override fun isCommandAvailable(command: Int): Boolean {
        return availableCommands.contains(command)
    }

    override fun getRepeatMode(): Int {
        return Player.REPEAT_MODE_OFF
    }

    override fun getShuffleModeEnabled(): Boolean {
        return false
    }

    /**
     * The four getters from here down read the current state object, so their answers change as
     * soon as changePlaybackState stores a new state, before any event is sent.
     */
    override fun getPlayWhenReady(): Boolean {
        return playbackState.get().playWhenReady()
    }

    override fun getPlaybackState(): Int {
        return playbackState.get().toMediaPlaybackState()
    }

    override fun getPlaybackSuppressionReason(): Int {
        return Player.PLAYBACK_SUPPRESSION_REASON_NONE
    }

    override fun getPlayerError(): PlaybackException? {
        return playerError
    }

    override fun isLoading(): Boolean {
        return playbackState.get().isLoading()
    }

    override fun getPlaybackParameters(): PlaybackParameters {
        return PlaybackParameters.DEFAULT
    }

    override fun getCurrentCues(): CueGroup {
        return CueGroup.EMPTY_TIME_ZERO
    }

    override fun isPlayingAd(): Boolean {
        return false
    }

    override fun isPlaying(): Boolean {
        return playbackState.get().isPlaying()
    }

    override fun getCurrentLiveOffset(): Long {
        return 0L
    }

    override fun getAvailableCommands(): Player.Commands {
        return availableCommands
    }

    /**
     * Unset because the stream has no known length; getDuration answers the same.
     */
    override fun getContentDuration(): Long {
        return C.TIME_UNSET
    }

    override fun getBufferedPercentage(): Int {
        return 0
    }

    /**
     * Together with isCurrentMediaItemSeekable returning false, this tells controllers to show a
     * live item without a seek bar.
     */
    override fun isCurrentMediaItemLive(): Boolean {
        return true
    }

    override fun getVideoSize(): VideoSize {
        return VideoSize.UNKNOWN
    }

    override fun getTotalBufferedDuration(): Long {
        return 0L
    }

    @Deprecated("Deprecated in Java")
    override fun setDeviceVolume(volume: Int) {
        // NA
    }

    /**
     * Taken from the current item, or EMPTY when there is none. getPlaylistMetadata gives the same
     * answer.
     */
    override fun getMediaMetadata(): MediaMetadata {
        return getCurrentMediaItem()?.mediaMetadata ?: MediaMetadata.EMPTY
    }

    override fun getSeekBackIncrement(): Long {
        return 5_000L
    }

    /**
     * The playlist has at most one entry, so the index is 0 when an item is set and INDEX_UNSET
     * otherwise. The period and window indices follow the same rule.
     */
    override fun getCurrentMediaItemIndex(): Int {
        return if (currentMediaItem != null) 0 else C.INDEX_UNSET
    }

    override fun isCurrentMediaItemDynamic(): Boolean {
        return false
    }

    override fun getMaxSeekToPreviousPosition(): Long {
        return 3_000L
    }

    override fun getCurrentPeriodIndex(): Int {
        return if (currentMediaItem != null) 0 else C.INDEX_UNSET
    }

    override fun getBufferedPosition(): Long {
        return 0
    }

    override fun isCurrentMediaItemSeekable(): Boolean {
        return false
    }

    override fun getCurrentTracks(): Tracks {
        return Tracks.EMPTY
    }

    override fun getVolume(): Float {
        // NA
        return 1.0f
    }

    override fun getDeviceVolume(): Int {
        // NA
        return 100
    }

    /**
     * A new timeline is built on each call, holding one window and one period with uid 0 and an
     * unset duration. With an item set, getIndexOfPeriod(0) returns 0 and any other uid returns
     * INDEX_UNSET. With no item, the result is Timeline.EMPTY.
     */
    override fun getCurrentTimeline(): Timeline {
        return currentMediaItem?.let { mediaItem ->
            object : Timeline() {
                override fun getWindowCount(): Int = 1

                override fun getIndexOfPeriod(uid: Any) = if (uid == 0) 0 else C.INDEX_UNSET

                override fun getUidOfPeriod(periodIndex: Int): Any = 0

                override fun getPeriodCount(): Int = 1

                override fun getPeriod(periodIndex: Int, period: Period, setIds: Boolean): Period {
                    // The arguments are id, uid, window index 0, unset duration and position 0.
                    // The id and uid are filled in only when setIds asks for them.
                    return period.set(if (setIds) 0 else null, if (setIds) 0 else null, 0, C.TIME_UNSET, 0)
                }

                override fun getWindow(
                    windowIndex: Int,
                    window: Window,
                    defaultPositionProjectionUs: Long
                ): Window {
                    // Only uid and mediaItem are written; the window object passed in keeps its
                    // other fields.
                    window.uid = 0
                    window.mediaItem = mediaItem
                    return window
                }
            }
        } ?: Timeline.EMPTY
    }

    /**
     * Counts 1 or 0 from the shared holder, consistent with the one-entry timeline.
     */
    override fun getMediaItemCount(): Int {
        return if (currentMediaHolder.value != null) 1 else 0
    }

    override fun getCurrentMediaItem(): MediaItem? {
        return currentMediaHolder.value
    }

    override fun getDuration(): Long = C.TIME_UNSET

    /**
     * The position comes from the timer, not the engine; content position and buffered position
     * return this same value.
     */
    override fun getCurrentPosition(): Long = playerTimer.currentPosition

    override fun getTrackSelectionParameters(): TrackSelectionParameters {
        return TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT
    }

    override fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) {
        // Always keep shuffle to false
    }

    @Deprecated("Deprecated in Java")
    override fun hasNextWindow(): Boolean {
        // NA
        return false
    }

    override fun getCurrentAdGroupIndex(): Int {
        return C.INDEX_UNSET
    }

    override fun getPlaylistMetadata(): MediaMetadata {
        return getCurrentMediaItem()?.mediaMetadata ?: MediaMetadata.EMPTY
    }

    @Deprecated("Deprecated in Java")
    override fun getPreviousWindowIndex(): Int {
        // NA
        return C.INDEX_UNSET
    }

    override fun getNextMediaItemIndex(): Int {
        // NA
        return C.INDEX_UNSET
    }

    override fun seekToPrevious() {
        // NA
    }

    override fun getPreviousMediaItemIndex(): Int {
        // NA
        return C.INDEX_UNSET
    }

    @Deprecated("Deprecated in Java")
    override fun getNextWindowIndex(): Int {
        // NA
        return C.INDEX_UNSET
    }

    @Deprecated("Deprecated in Java")
    override fun isCurrentWindowDynamic(): Boolean {
        // NA
        return false
    }

    override fun seekToDefaultPosition() {
        // NA
    }

    override fun seekForward() {
        // NA
    }

    override fun getDeviceInfo(): DeviceInfo {
        return DeviceInfo.UNKNOWN
    }

    override fun hasNextMediaItem(): Boolean {
        // NA
        return false
    }

    /**
     * Both collectors are launched on the main scope and then move to engineEvents, so each engine
     * event is handled one at a time. The flag is set right after launching, so a second call does
     * nothing until release clears it.
     */
    override fun prepare() {
        if (!isPrepared.get()) {
            Timber.d("preparePlayer()")
            coroutineScope.launch {
                handleAmosMessage()
            }
            coroutineScope.launch {
                handleAmosPlaybackState()
            }
            isPrepared.set(true)
        }
    }

    override fun seekToNext() {
        // NA
    }

    override fun getContentBufferedPosition(): Long {
        // NA
        return currentPosition
    }

    override fun getSeekForwardIncrement(): Long {
        return 15_000L
    }

    @Deprecated("Deprecated in Java")
    override fun isCurrentWindowSeekable(): Boolean {
        // NA
        return false
    }

    override fun seekTo(positionMs: Long) {
        // NA
    }

    /**
     * The index is ignored and the current item is returned.
     */
    override fun getMediaItemAt(index: Int): MediaItem {
        // NA
        return currentMediaItem!!
    }

    @Deprecated("Deprecated in Java")
    override fun isCurrentWindowLive(): Boolean = true

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        // NA
    }

    @Deprecated("Deprecated in Java")
    override fun getCurrentWindowIndex(): Int {
        return if (currentMediaItem != null) 0 else C.INDEX_UNSET
    }

    override fun getContentPosition(): Long {
        // NA
        return currentPosition
    }

    override fun getCurrentManifest(): Any? {
        // NA
        return null
    }

    override fun isDeviceMuted(): Boolean {
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun hasNext(): Boolean {
        // NA
        return false
    }

    override fun moveMediaItem(currentIndex: Int, newIndex: Int) {
        // NA
    }

    @Deprecated("Deprecated in Java")
    override fun setDeviceMuted(muted: Boolean) {
        // NA
    }

    override fun setTrackSelectionParameters(parameters: TrackSelectionParameters) {
        // NA
    }

    override fun setDeviceMuted(muted: Boolean, flags: Int) {
        // NA
    }

    override fun setDeviceVolume(volume: Int, flags: Int) {
        // NA
    }

    /**
     * Suspends for as long as the scope lives and ends only when release cancels it.
     * AmosUnknownMessage values never reach the state.
     */
    private suspend fun handleAmosMessage() {
        withContext(engineEvents) {
            // Each message goes to whatever playback state is current when it arrives, one engine
            // event at a time.
            amos.getStatusFlow().collect { message ->
                when (message) {
                    is AmosUnknownMessage -> {
                        // unknown messages are ignored
                    }

                    else -> {
                        playbackState.get().onAmosMessageReceived(message)
                    }
                }
            }
        }
    }

    /**
     * Only a play state that differs from the previous one is handled: it goes to the state first,
     * is stored next, and then goes to the license check on the IO dispatcher with forcePause as
     * the callback. The collector waits for the check to return, so the next play state is not
     * handled until the check finishes. For example, if Stopped arrives twice in a row, the second
     * is dropped.
     */
    private suspend fun handleAmosPlaybackState() {
        withContext(engineEvents) {
            amos.getPlaybackFlow().collect { amosPlayState ->
                when (amosPlayState) {
                    else -> {
                        previousAmosPlayState.get().let {
                            if (it != amosPlayState) {
                                Timber.i("Amos state changed from $previousAmosPlayState to $amosPlayState")
                                playbackState.get().onAmosStateUpdated(amosPlayState)
                                previousAmosPlayState.set(amosPlayState)

                                withContext(Dispatchers.IO) {
                                    playerLicenseChecker.performLicenseCheck(amosPlayState, this@AmosPlayer::forcePause)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Repeats the check on the last stored play state with the same pause callback, running in the
     * caller's coroutine context instead of on IO.
     */
    suspend fun performLicenseCheck() {
        previousAmosPlayState.get().let { state ->
            playerLicenseChecker.performLicenseCheck(state, this::forcePause)
        }
    }

    fun getAmos(): PlaybackRepository {
        return this.amos
    }

    fun getPlayerTimer(): PlayerTimer {
        return this.playerTimer
    }

    /**
     * Both index variants ignore the index and replace the single item through setMediaItem.
     */
    override fun addMediaItem(mediaItem: MediaItem) {
        setMediaItem(mediaItem)
    }

    override fun addMediaItem(index: Int, mediaItem: MediaItem) {
        setMediaItem(mediaItem)
    }

    override fun moveMediaItems(fromIndex: Int, toIndex: Int, newIndex: Int) {
        // NA
    }

    override fun seekToDefaultPosition(mediaItemIndex: Int) {
        // NA
    }

    override fun getSurfaceSize(): Size {
        return Size.UNKNOWN
    }

    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) {
        // NA
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        // NA
    }

    /**
     * The index is ignored. The shared holder is cleared without sending any listener event;
     * removeMediaItems and clearMediaItems do the same.
     */
    override fun removeMediaItem(index: Int) {
        this.currentMediaHolder.value = null
    }

    override fun replaceMediaItem(index: Int, mediaItem: MediaItem) {
        // NA
    }

    override fun clearVideoTextureView(textureView: TextureView?) {
        // NA
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        // NA
    }

    override fun replaceMediaItems(fromIndex: Int, toIndex: Int, mediaItems: MutableList<MediaItem>) {
        // NA
    }

    override fun decreaseDeviceVolume(flags: Int) {
        // NA
    }

    override fun addListener(listener: Player.Listener) {
        this.listeners.add(listener)
    }

    /**
     * Only the first item is used, and an empty list changes nothing. The other list setters and
     * adders below follow the same rule and ignore start index, position and reset flags.
     */
    override fun setMediaItems(mediaItems: MutableList<MediaItem>, resetPosition: Boolean) {
        mediaItems.firstOrNull()?.let { setMediaItem(it) }
    }

    /**
     * The new state is stored at once, and the comparison and events run later on the main thread.
     * States are compared by class, so moving between two states of the same class sends no events
     * and leaves the previous snapshot unchanged. If two changes happen before the coroutine runs,
     * both coroutines read the latest state. For example, going from Stopped to a playing state
     * queues a playback-state event and an isPlaying event, measures the start time, and delivers
     * both in one flush.
     */
    fun changePlaybackState(state: PlaybackState) {
        playbackState.set(state)
        coroutineScope.launch {
            if (playbackState.get()::class != previousPlaybackState.get()::class) {
                Timber.d(
                    "Updating playback state from ${previousPlaybackState.get().javaClass.simpleName} " +
                        "to ${playbackState.get().javaClass.simpleName}"
                )

                queuePlaybackStateChangedEvent()

                // Each stored flag is updated right after its event is queued. The queued lambdas
                // read the live values when they are flushed, not when they are queued.
                if (isPlaying() != previousIsPlaying.get()) {
                    queueIsPlayingChangedEvent()
                    Timber.i("isPlaying changed from ${previousIsPlaying.get()} to ${isPlaying()}")
                    previousIsPlaying.set(isPlaying())

                    if (isPlaying()) {
                        // Measured only on the change to playing, so the start timer is read once
                        // per start.
                        measureStartDuration()
                    }
                }

                if (isLoading() != previousIsLoading.get()) {
                    queueIsLoadingChangedEvent()
                    Timber.i("isLoading changed from ${previousIsLoading.get()} to ${isLoading()}")
                    previousIsLoading.set(isLoading())
                }

                if (getPlayWhenReady() != previousPlayWhenReady.get()) {
                    queuePlayWhenReadyChangedEvent()
                    Timber.i("playWhenReady changed from ${previousPlayWhenReady.get()} to ${getPlayWhenReady()}")
                    previousPlayWhenReady.set(getPlayWhenReady())
                }

                // Delivers everything queued above, and any event queued earlier without a flush,
                // together, so each listener gets one onEvents call for the transition.
                listeners.flushEvents()
                // Stored after the flush, so the next class comparison is made against the state
                // listeners have already seen.
                previousPlaybackState.set(playbackState.get())
            }
        }
    }

    /**
     * None of the queue helpers below flush; their callers call flushEvents.
     */
    private fun queueMediaMetadataChangedEvent() {
        listeners.queueEvent(Player.EVENT_MEDIA_METADATA_CHANGED) { listener ->
            listener.onMediaMetadataChanged(getMediaMetadata())
        }
    }

    private fun queueIsLoadingChangedEvent() {
        listeners.queueEvent(Player.EVENT_IS_LOADING_CHANGED) { listener ->
            listener.onLoadingChanged(isLoading())
            // Both the deprecated callback and its replacement are called, so listeners that
            // implement either one are told.
            listener.onIsLoadingChanged(isLoading())
        }
    }

    private fun queuePlaybackStateChangedEvent() {
        listeners.queueEvent(Player.EVENT_PLAYBACK_STATE_CHANGED) { listener ->
            listener.onPlaybackStateChanged(playbackState.get().toMediaPlaybackState())
        }
    }

    private fun queueIsPlayingChangedEvent() {
        listeners.queueEvent(Player.EVENT_IS_PLAYING_CHANGED) { listener ->
            listener.onIsPlayingChanged(isPlaying())
        }
    }

    private fun queueMediaItemTransitionEvent() {
        // Every item change is reported with the seek reason.
        listeners.queueEvent(Player.EVENT_MEDIA_ITEM_TRANSITION) { listener ->
            listener.onMediaItemTransition(getCurrentMediaItem(), Player.MEDIA_ITEM_TRANSITION_REASON_SEEK)
        }
    }

    private fun queuePlayWhenReadyChangedEvent() {
        listeners.queueEvent(Player.EVENT_PLAY_WHEN_READY_CHANGED) { listener ->
            listener.onPlayWhenReadyChanged(getPlayWhenReady(), Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
        }
    }

    /**
     * The error is cleared at once, but the queued event reaches listeners only on the next
     * flushEvents call.
     */
    fun clearError() {
        Timber.d("signalPlayerClearErrorCall()")
        playerError = null
        listeners.queueEvent(Player.EVENT_PLAYER_ERROR) { listener ->
            listener.onPlayerErrorChanged(null)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun seekToPreviousWindow() {
        // NA
    }

    override fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        // NA
    }

    @Deprecated("Deprecated in Java")
    override fun seekToNextWindow() {
        // NA
    }

    override fun seekToNextMediaItem() {
        // NA
    }

    override fun getCurrentAdIndexInAdGroup(): Int {
        return C.INDEX_UNSET
    }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>) {
        mediaItems.firstOrNull()?.let { setMediaItem(it) }
    }

    /**
     * The start instant is stored under a key made from the prefix and the current experience id.
     * remove takes it out, so the same start is never measured twice, and with no stored entry
     * nothing is logged. For example, a start recorded 1500 ms earlier is logged as 1.5. The
     * experience is recorded only when an item is set and it maps to an experience.
     */
    private fun measureStartDuration() {
        val key = "playback-start-timer" + getCurrentExperienceId()
        val clock = Clock.systemUTC()
        val time: Instant? = StartTimers.map.remove(key) as Instant?
        val duration = if (time != null) {
            val seconds = java.time.Duration.between(time, Instant.now(clock)).toMillis()
            seconds
        } else null
        if (duration != null) {
            val currentExperience = currentMediaItem?.let { ComposeUtils.fromMediaItem(it) }
            if (currentExperience != null) {
                ExperienceTelemetry.record(currentExperience)
            }

            var durationSeconds = duration.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS)
            telemetryRepository.logMeasurement(MeasurementEvent(durationSeconds, "duration"))
        }
    }

    override fun setRepeatMode(repeatMode: Int) {
        // NA
    }

    override fun setPlaylistMetadata(mediaMetadata: MediaMetadata) {
        // NA
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        // NA
    }

    override fun seekToPreviousMediaItem() {
        // NA
    }

    override fun setVolume(volume: Float) {
        // NA
    }

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        // NA
    }

    /**
     * The item is replaced when nothing is set yet or when the experience id differs; the same id
     * again does nothing. For example, with id 7 playing, setting id 7 again is ignored. Setting
     * id 8 replaces the item, tells the state the experience was switched, and flushes a metadata
     * event and a transition event. The first item ever set skips the switch notice.
     */
    override fun setMediaItem(mediaItem: MediaItem) {
        val currentMediaItemId = getCurrentExperienceId()
        val newMediaItemId = getExperienceId(mediaItem)
        if (currentMediaItemId == null || currentMediaItemId != newMediaItemId) {
            val hadMediaItemAlready = currentMediaItem != null
            currentMediaHolder.value = mediaItem
            if (hadMediaItemAlready) playbackState.get().onExperienceSwitched()
            queueMediaMetadataChangedEvent()
            queueMediaItemTransitionEvent()
            listeners.flushEvents()
        }
    }

    /**
     * Null when no item is set, which makes amosCache and amosSelectExperienceAndPlay do nothing.
     */
    fun getCurrentExperienceId(): Long? {
        return currentMediaHolder.value?.let { getExperienceId(it) }
    }

    override fun setPlaybackSpeed(speed: Float) {
        // NA
    }

    override fun increaseDeviceVolume(flags: Int) {
        // NA
    }

    override fun removeMediaItems(fromIndex: Int, toIndex: Int) {
        currentMediaHolder.value = null
    }

    /**
     * pause and play only forward the request to the current state, and stop does the same as
     * pause. setPlayWhenReady is ignored, so play and pause are the only way to start or stop
     * playback.
     */
    override fun pause() {
        Timber.d("Attempt to pause. previousPlaybackState=${playbackState.get()}")
        playbackState.get().onPauseRequested()
    }

    override fun play() {
        Timber.d("Attempt to play. previousPlaybackState=${playbackState.get()}")
        playbackState.get().onPlayRequested()
    }

    override fun setAudioAttributes(audioAttributes: androidx.media3.common.AudioAttributes, handleAudioFocus: Boolean) {
        // NA
    }

    override fun setVideoSurface(surface: Surface?) {
        // NA
    }

    override fun clearVideoSurface() {
        // NA
    }

    override fun clearVideoSurface(surface: Surface?) {
        // NA
    }

    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
    }

    @Deprecated("Deprecated in Java")
    override fun next() {
        // NA
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // NA
    }

    override fun stop() {
        pause()
    }

    /**
     * Without an item this does nothing. Otherwise the engine is asked to cache the experience,
     * and its answer decides which state callback runs: already cached or caching started.
     */
    fun amosCache() {
        getCurrentExperienceId()?.let { experienceId ->
            coroutineScope.launch {
                val alreadyCached = amos.cacheExperience(experienceId, true, null)
                if (alreadyCached) {
                    Timber.d("Amos : $experienceId already cached")
                    playbackState.get().onAlreadyCached()
                } else {
                    playbackState.get().onCachingStarted()
                }
            }
        }
    }

    fun amosPlay() {
        coroutineScope.launch {
            amos.play()
        }
    }

    /**
     * The experience is selected first, then audio focus is requested. The engine plays only when
     * focus is granted; a failed or delayed answer turns into a pause request on the state.
     * Without an item, only a warning is logged.
     */
    fun amosSelectExperienceAndPlay() {
        getCurrentExperienceId()?.let { experienceId ->
            coroutineScope.launch {
                amos.selectExperience(experienceId)

                when (audioManager.requestAudioFocus(focusRequest)) {
                    // failed to get focus
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                        playbackState.get().onPauseRequested()
                    }
                    // got focus
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        amos.play()
                    }
                    // got delayed focus
                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                        playbackState.get().onPauseRequested()
                    }
                }
            }
        } ?: Timber.w("signalPlayerSelectExperience: Attempt to select experience while no experience is selected")
    }

    fun amosPause(fadeOutDuration: Duration?) {
        coroutineScope.launch {
            // A null fade duration is passed to the engine unchanged.
            amos.pauseWithFade(fadeOutDuration)
        }
    }

    fun fadeToPause(fadeDuration: Duration) {
        // Goes through the state and not straight to the engine, so the state decides whether and
        // how the fade runs.
        playbackState.get().onPauseRequested(fadeDuration)
    }

    override fun canAdvertiseSession(): Boolean {
        return true
    }

    /**
     * Given to the license checker as its callback. It waits 250 ms and then pauses through the
     * state, like a user pause.
     */
    private suspend fun forcePause() {
        delay(250L)
        pause()
    }

    override fun release() {
        // Only the children are cancelled, which stops both collectors and any pending launches,
        // while the scope itself stays usable for a later prepare.
        val job = coroutineScope.coroutineContext[Job]
        if (job != null) {
            for (child in job.children) {
                child.cancel()
            }
        }
        // The player is the app's one (a singleton) and outlives the service: a service created
        // again adds its listener and prepares it anew. The final Stopped transition is stored,
        // but the removed listeners are not told about it.
        listeners.clear()
        isPrepared.set(false)
        audioManager.abandonAudioFocusRequest(focusRequest)
        // Runs after listeners.clear, so the stored flags and the snapshot are brought up to date
        // for Stopped, but nobody is notified.
        changePlaybackState(Stopped(this))
    }

    /**
     * The error is stored on the main thread and sent in two flushes: first an error-changed event
     * with null, then onPlayerError together with an error-changed event carrying the exception.
     * Each flush produces its own onEvents call.
     */
    fun sendError(exception: PlaybackException) {
        Timber.e("An error has been detected")
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                playerError = exception
                listeners.queueEvent(Player.EVENT_PLAYER_ERROR) { listener ->
                    listener.onPlayerErrorChanged(null)
                }
                listeners.flushEvents()
                listeners.queueEvent(Player.EVENT_PLAYER_ERROR) { listener ->
                    listener.onPlayerError(exception)
                    listener.onPlayerErrorChanged(exception)
                }
                listeners.flushEvents()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun decreaseDeviceVolume() {
        // NA
    }

    override fun clearMediaItems() {
        currentMediaHolder.value = null
    }

    @Deprecated("Deprecated in Java")
    override fun increaseDeviceVolume() {
        // NA
    }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>, startIndex: Int, startPositionMs: Long) {
        mediaItems.firstOrNull()?.let { setMediaItem(it) }
    }

    override fun addMediaItems(mediaItems: MutableList<MediaItem>) {
        mediaItems.firstOrNull()?.let { setMediaItem(it) }
    }

    override fun addMediaItems(index: Int, mediaItems: MutableList<MediaItem>) {
        mediaItems.firstOrNull()?.let { setMediaItem(it) }
    }

    /**
     * The start position is ignored, and the item goes through the same id check as the other
     * setters.
     */
    override fun setMediaItem(mediaItem: MediaItem, startPositionMs: Long) {
        setMediaItem(mediaItem)
        // NA
    }

    override fun setMediaItem(mediaItem: MediaItem, resetPosition: Boolean) {
        setMediaItem(mediaItem)
    }

    override fun hasPreviousMediaItem(): Boolean {
        // NA
        return false
    }

    override fun seekBack() {
        // NA
    }

    @Deprecated("Deprecated in Java")
    override fun hasPrevious(): Boolean {
        // NA
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun hasPreviousWindow(): Boolean {
        // NA
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun previous() {
        // NA
    }
}
