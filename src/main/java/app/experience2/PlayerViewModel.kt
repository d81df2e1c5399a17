/*
 * Backs the interactive player screen. It exposes the current experience and feature flags as
 * state flows, relays one-off toast messages and decoder events to the UI, and starts playback of
 * a requested experience through the media client's browser. The init block launches four
 * collectors in viewModelScope. startExperience navigates first and then loads the media in a
 * coroutine, so the screen appears before the media is ready.
 */
package app.experience2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bottomsheet.BottomSheetManager
import app.experience5.Dispatchers
import app.license.LicenseManager2
import app.mapper.toMediaItem
import app.model2.Experience
import app.message.ResourceMessage
import app.network.monitor.NetworkMonitor
import app.network.monitor.NetworkMonitor2
import app.sync.AppInitManager
import app.telemetry.Telemetry
import app.telemetry.Timers
import auth.FeatureProviderMonitor
import com.facebook.imagepipeline.nativecode.G
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.navigation.DeepLinksManager
import fm.aimi.android.app.navigation.Navigator
import fm.aimi.android.app.navigation.Route
import fm.aimi.android.app.navigation.SingleTop
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Through interface delegation, calls to AppInitManager and NetworkMonitor2 members go straight to
 * appInitManager and networkMonitor. experienceFlow is read only by experienceState.
 */
class PlayerViewModel(
    internal val mediaClient: MediaClient,
    internal val navigator: Navigator,
    val telemetry: Telemetry,
    internal val experienceRepository: Dispatchers,
    internal val featureProviderMonitor: FeatureProviderMonitor,
    internal val deepLinksManager: DeepLinksManager,
    internal val bottomSheetManager: BottomSheetManager,
    internal val appInitManager: AppInitManager,
    internal val licenseManager: LicenseManager2,
    internal val networkMonitor: NetworkMonitor,
    experienceFlow: Flow<Experience?>,
) : AppInitManager by appInitManager, NetworkMonitor2 by networkMonitor, ViewModel() {

    /**
     * Eagerly starts collecting at construction. The value stays null until experienceFlow first
     * emits, and startExperience reads it synchronously.
     */
    val experienceState: StateFlow<Experience?> =
        experienceFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * extraBufferCapacity 1 lets tryEmit succeed while one message waits for a slow collector.
     * With no replay, a message sent while no one is subscribed is dropped.
     */
    val experienceEvents = MutableSharedFlow<ResourceMessage>(extraBufferCapacity = 1)

    val experienceEventsSender: SharedFlow<ResourceMessage> = experienceEvents.asSharedFlow()

    /** The messages the app shows as toasts. */
    val toastEvents: SharedFlow<ResourceMessage> get() = experienceEventsSender

    /**
     * With no buffer, emit suspends until every current subscriber has taken the event. If there
     * are no subscribers, the event is lost, so emitEvent also stores it in lastEvent.
     */
    val eventFlow = MutableSharedFlow<DecoderInput>()

    val eventSender: SharedFlow<DecoderInput> = eventFlow.asSharedFlow()

    var lastEvent: DecoderInput? = null

    /**
     * These collectors run in viewModelScope, so they are cancelled when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch { collectLicenseEvents() }
        viewModelScope.launch { collectNetworkEvents() }
        viewModelScope.launch { collectDeepLinks() }
        viewModelScope.launch { collectBottomSheetEvents() }
    }

    val featureState =
        featureProviderMonitor.featureFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Telemetry is recorded before the event is stored and emitted, so it is counted even if the
     * emit is cancelled while suspended.
     */
    suspend fun emitEvent(event: DecoderInput) {
        when (event) {
            is FreeLicenseRevoked -> telemetry.trackFreeLicenseRevoked()
            is OfflineLimitReached -> telemetry.trackOfflineLimitReached()
            null -> Unit
        }

        lastEvent = event

        eventFlow.emit(event)
    }

    /**
     * Navigation happens on every call, even for the experience already loaded, so the player
     * screen is always brought up.
     */
    fun startExperience(experienceId: Long) {
        navigator.navigate(SingleTop(Route.InteractivePlayer.forExperience(experienceId)))

        val currentPlaying = experienceState.value

        // The requested experience is already loaded
        if (currentPlaying?.experienceId == experienceId) {
            return
        }

        // Measures the time until playback starts
        Timers.start("playback-start-timer$experienceId")

        viewModelScope.launch {
            // Only the first value is taken. An empty flow or a null first value ends the
            // coroutine without playing anything.
            val experience = experienceRepository.f0(experienceId).firstOrNull() ?: return@launch

            val contentIdentifier = experience.G()

            telemetry.trackExperienceLaunched(contentIdentifier)

            val browser = mediaClient.browser

            // Without a connected browser nothing plays, and the error is only logged.
            if (browser != null) {
                browser.setMediaItem(experience.toMediaItem())
                browser.prepare()
                browser.play()
            } else {
                Timber.e(IllegalStateException("Browser is not initialized"))
            }
        }
    }
}
