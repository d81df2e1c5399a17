/*
 * Turns the experience flow, playback states, feature provider and recording store into StateFlows
 * shared eagerly in viewModelScope, so each holds a value from creation onward. startRecording
 * stamps an elapsedRealtime start, which trackRecordingStop turns into whole seconds for
 * telemetry. collectRecording waits for one run to start and stop before exporting it. shareState
 * and exportState are writable flows set from outside, as RecordingShareAction does for
 * shareState.
 */
package app.player.ui2

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.FeatureProviderMonitor
import app.amos.data.RecordingState
import app.model2.Experience
import fm.aimi.android.app.media.playbackstates.PlaybackStates.Playing as PLAYING
import queue.MediaQueueStore
import telemetry.Telemetry
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.media.playbackStatesFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * Exposes the current experience, share status, playback and recording state
 * to the player UI, and reports recording durations to telemetry.
 */
class RecordingViewModel(
    internal val recordingManager: MediaQueueStore,
    private val telemetryRepository: Telemetry,
    currentExperienceFlow: Flow<Experience?>,
    mediaClient: MediaClient,
    featureProviderMonitor: FeatureProviderMonitor,
) : ViewModel(), RecordingHost {

    /**
     * Null when no start is pending. trackRecordingStop clears it, so a second stop without a new
     * start reports -1.
     */
    private var recordingStartTime: Long? = null

    internal var collectionJob: Job? = null

    val experience: StateFlow<Experience?> = currentExperienceFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    val shareState: MutableStateFlow<ShareStatus?> = MutableStateFlow(ShareStatus.Idle)

    /**
     * Playback changes that revert within 150 ms never reach isPlaying, and it reads false until
     * the first value settles.
     */
    val isPlaying: StateFlow<Boolean> = mediaClient.playbackStatesFlow
        .map { it == PLAYING }
        .debounce(150.milliseconds)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false,
        )

    /**
     * Null whenever no feature provider is present, and before the first combined value.
     */
    val activeFeature: StateFlow<Boolean?> = combine(featureProviderMonitor.featureProvider, experience) { feature, currentExperience ->
        feature?.isEnabledFor(currentExperience)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    /**
     * The one-shot current state and the store's updates are merged, so subscribers get a value
     * even before the store's flow emits. Unknown shows until either arrives.
     */
    val recordingState: StateFlow<RecordingState> = merge(
        flow { emit(recordingManager.currentRecordingState()) },
        recordingManager.state(),
    )
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = RecordingState.Unknown,
        )

    fun trackRecordingStop() {
        // The stop is launched and not awaited, so the duration below is measured at call time,
        // not when recording actually ends.
        viewModelScope.launch {
            recordingManager.stopRecording()
        }
        val startTime = recordingStartTime
        val duration = if (startTime != null) {
            // Example: a start at 10000 ms and a stop at 73500 ms give 63500 ms, truncated to 63
            // seconds.
            val seconds = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
            recordingStartTime = null
            seconds
        } else {
            -1
        }
        // No telemetry is sent when there is no experience.
        val id = experience.value?.analyticsIdentifier()
        if (id != null) {
            telemetryRepository.trackRecordingStopped(id, duration)
        }
    }

    /** The export of the latest recording; null until one is asked for. */
    val exportState: MutableStateFlow<ExportResult?> = MutableStateFlow(null)

    val isRecording: StateFlow<Boolean> = recordingState.map { it == RecordingState.Running }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val isSaving: StateFlow<Boolean> = exportState.map { it == ExportInProgress }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Records the session for at most [duration]; the stop reports the time recorded. */
    fun startRecording(duration: kotlin.time.Duration) {
        // Stamped before the launch, so a stop that arrives before the store has started still
        // finds a start time.
        recordingStartTime = SystemClock.elapsedRealtime()
        viewModelScope.launch { recordingManager.startRecording(duration) }
    }

    /**
     * Follows the take being recorded: once it has run and stopped (by [trackRecordingStop] or at
     * its time limit), exports it to .m4a ([exportRecording]), which [exportState] reports.
     */
    suspend fun collectRecording() = coroutineScope {
        // recordingState replays its current value, so a take that is already running passes this
        // step at once. A take that has already stopped is missed, and the call waits for the next
        // one.
        recordingState.first { it == RecordingState.Running }
        recordingState.first { it == RecordingState.Stopped }
        exportRecording(this@RecordingViewModel)
    }
}
