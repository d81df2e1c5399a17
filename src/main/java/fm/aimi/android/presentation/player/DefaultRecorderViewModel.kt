/*
 * Exposes recorder state for the player: the current experience, a recording flag read from the
 * media client, the feature-provider value gated on an active experience, and the overall status
 * from the recording manager. Every flow is started eagerly in viewModelScope with a fixed initial
 * value.
 */
package fm.aimi.android.presentation.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.milliseconds
import amos.AmosStatus
import features.FeatureProviderMonitor
import media.MediaClient
import media.stateFlow
import model.ActiveExperience
import playback.RecorderFeature
import playback.RecorderHost
import recording.RecordingManager

class DefaultRecorderViewModel(
    private val recordingManager: RecordingManager,
    currentExperienceFlow: Flow<ActiveExperience?>,
    mediaClient: MediaClient,
    featureProviderMonitor: FeatureProviderMonitor,
) : ViewModel(),
    RecorderHost {

    private var recordingSession: Job? = null

    override val currentExperienceState = currentExperienceFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val recorderState = MutableStateFlow(RecorderFeature.Idle)

    /**
     * The 200 ms debounce hides a flag that flips and returns within that window. The state starts
     * as false.
     */
    override val isRecording = mediaClient.stateFlow()
        .map { it.isRecording }
        .debounce(200.milliseconds)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Emits null while there is no experience, and nothing until both sources have emitted.
     */
    override val recordingStatus = combine(
        featureProviderMonitor.flow,
        currentExperienceState,
    ) { features, experience -> features.takeIf { experience != null } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Reads Unknown until the recording manager's status flow emits.
     */
    override val recordingStatusAll = recordingManager.statusFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, AmosStatus.Unknown)
}
