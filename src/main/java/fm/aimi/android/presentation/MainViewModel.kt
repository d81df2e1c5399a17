/*
 * Exposes the main screen's playback and feature state and handles opening experiences and the
 * profile. The current experience and the feature set are each turned into state held in
 * viewModelScope. A flag marks that playback has started; it is set after the media client's play
 * call returns and cleared whenever the current experience becomes null. Two coroutines launched
 * at construction keep that flag in step and end the loading state once the feature provider first
 * emits. Opening an experience always navigates, but it starts timing and playback only for an
 * experience that is not already current.
 */
package fm.aimi.android.presentation

import android.app.Application
import android.net.ConnectivityManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import experiences.ExperienceRepository
import features.FeatureProviderMonitor
import fm.aimi.android.app.navigation.DeepLinksManager
import fm.aimi.android.app.navigation.Navigator
import fm.aimi.android.app.navigation.Route
import fm.aimi.android.app.navigation.SingleTop
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import media.MediaClient
import models.Experience
import network.ConnectivityCallback
import sharing.FlowSharing
import sheets.BottomSheetManager
import telemetry.PerformanceTimers
import telemetry.TelemetryRepository
import java.time.Clock
import java.time.Instant

internal class MainViewModel(
    private val mediaClient: MediaClient,
    private val navigator: Navigator,
    private val telemetry: TelemetryRepository,
    private val experienceRepository: ExperienceRepository,
    private val application: Application,
    private val featureProviderMonitor: FeatureProviderMonitor,
    private val deepLinksManager: DeepLinksManager,
    private val bottomSheetManager: BottomSheetManager,
    experienceFlow: Flow<Experience?>,
) : ViewModel() {

    /**
     * Becomes true only after mediaClient.play returns and goes back to false when the current
     * experience turns null.
     */
    private val playbackStartedFlag = MutableStateFlow(false)

    /**
     * Holds the latest experience, starting at null until the source flow emits.
     */
    private val experienceState: StateFlow<Experience?> = experienceFlow.stateIn(
        scope = viewModelScope,
        started = FlowSharing.always,
        initialValue = null,
    )

    /**
     * True only when an experience is present and at least one feature exists.
     */
    private val experienceFeaturesFlow: Flow<Boolean> = combine(
        flow { emitAll(experienceState) },
        featureProviderMonitor.features,
    ) { experience, features -> experience != null && features.isNotEmpty() }

    /**
     * Example: with an experience present, features available and playback not started, this emits
     * true; once playback starts it emits false, and repeated equal results are dropped.
     */
    private val combinedExperienceFlow: Flow<Boolean> = combine(
        experienceFeaturesFlow,
        playbackStartedFlag,
    ) { available, started -> available && !started }
        .distinctUntilChanged()

    /**
     * Starts at false and turns true whenever the feature set is non-empty.
     */
    private val featureProviderState: StateFlow<Boolean> = featureProviderMonitor
        .features
        .map { features -> features.isNotEmpty() }
        .stateIn(scope = viewModelScope,
            started = FlowSharing.always,
            initialValue = false,
        )

    /**
     * The extra buffer of one lets a single emission be held for slow collectors without
     * suspending the sender.
     */
    private val eventChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    internal val eventFlow: SharedFlow<Unit> = eventChannel.asSharedFlow()

    /**
     * Starts as true and is cleared by observeFeatureProvider.
     */
    private val loadingState: MutableState<Boolean> = mutableStateOf(true)

    // Assigned by whoever registers the callback, unregistered when the view model is cleared
    var connectivityManager: ConnectivityManager? = null
    var networkCallback: ConnectivityCallback? = null

    /**
     * Each observer runs in its own coroutine because both collect until the scope is cancelled,
     * so one would otherwise block the other.
     */
    init {
        viewModelScope.launch {
            observeExperiences()
        }

        viewModelScope.launch {
            observeFeatureProvider()
        }
    }

    /**
     * Resets the started flag whenever the experience clears, so the next experience can report as
     * available again.
     */
    private suspend fun observeExperiences() {
        experienceState.collect { experience ->
            if (experience == null) {
                playbackStartedFlag.value = false
            }
        }
    }

    /**
     * Waits only for the first feature emission, whatever it contains, and then ends loading for
     * good.
     */
    private suspend fun observeFeatureProvider() {
        featureProviderMonitor.features.first()
        loadingState.value = false
    }

    /**
     * Unregisters only when both the callback and the manager have been assigned.
     */
    override fun onCleared() {
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(it)
        }
    }

    /**
     * Example: if experience 7 is current, opening 7 only navigates, while opening 9 also records
     * a start time under "playback-start-timer9" and launches playback.
     */
    fun openExperience(
        identifier: Long,
    ) {
        val screen = Route.InteractivePlayer.forExperience(identifier)

        navigator.navigate(
            SingleTop(screen)
        )

        if (experienceState.value?.id != identifier) {
            val timerId = "playback-start-timer$identifier"

            // Start time of the playback timer for this experience
            PerformanceTimers.startTimes[timerId] = Instant.now(Clock.systemUTC())

            viewModelScope.launch {
                playExperience(identifier)
            }
        }
    }

    /**
     * If play throws, the flag stays false.
     */
    private suspend fun playExperience(identifier: Long) {
        mediaClient.play(identifier)
        playbackStartedFlag.value = true
    }

    /**
     * The click is logged with no playback token before the navigation takes place.
     */
    fun openProfile() {
        telemetry.logButtonClick(
            Route.Profile.identifier,
            null,
        )

        navigator.navigate(
            SingleTop(Route.Profile)
        )
    }
}
