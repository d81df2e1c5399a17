/*
 * Supplies experience information for the info screen. It combines remote lookups with the
 * currently playing experience, which is held as state starting at null. experienceInfo returns a
 * flow per identifier that pairs the fetched info with whether that identifier is the current
 * experience. A separate state fetches all infos once collection starts.
 */
package fm.aimi.android.presentation.experiences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AmosApi
import experienceinfo.ExperienceInfoViewModel
import features.FeatureProviderMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import media.MediaClient
import models.Experience
import playback.playbackFlow
import sharing.FlowSharing
import telemetry.TelemetryRepository

internal class DefaultExperienceInfoViewModel(
    private val amosApi: AmosApi,
    private val telemetryRepository: TelemetryRepository,
    private val mediaClient: MediaClient,
    featureProviderMonitor: FeatureProviderMonitor,
    currentExperienceHolder: Flow<Experience?>
) : ViewModel(), ExperienceInfoViewModel {

    /**
     * Starts at 0 and is passed, along with experienceHolder, to U0.
     */
    private val experienceIdState = MutableStateFlow(0L)

    private val mediaState = mediaClient
        .playbackFlow()

    private val currentExperienceState: StateFlow<Experience?> = currentExperienceHolder
        .stateIn(
            scope = viewModelScope,
            started = FlowSharing.always,
            initialValue = null
        )

    private val featureProviderState: StateFlow<Boolean> = featureProviderMonitor
        .features
        .map { features -> features.isNotEmpty() }
        .stateIn(
            scope = viewModelScope,
            started = FlowSharing.whileSubscribed(),
            initialValue = false
        )

    /**
     * Emits a single Unit and then completes.
     */
    private val experienceHolder: Flow<Unit> = flow {
        emit(Unit)
    }

    /**
     * The list is fetched inside the flow, so the call runs only once collection starts.
     */
    private val experienceInfoState = flow {
            emit(amosApi.experienceInfos())
        }
        .stateIn(
            scope = viewModelScope,
            started = FlowSharing.whileSubscribed(),
            initialValue = gg.w_2.v
        )

    /**
     * The info is fetched for the given identifier, not the id from state. Example: if the current
     * experience has id 5, experienceInfo(5) emits (info, true), and consecutive equal pairs are
     * dropped.
     */
    fun experienceInfo(identifier: Long) = combine(
        wd.g_2
            .U0(experienceIdState, experienceHolder)
            .map { amosApi.experienceInfo(identifier) },
        currentExperienceState
    ) { info, current -> info to (current?.id == identifier) }
        .distinctUntilChanged()
}
