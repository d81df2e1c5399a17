package app.di

import components.ComponentMarker
import fm.aimi.android.app.media.BecomingNoisyReceiver
import fm.aimi.android.app.media.PlaybackService
import fm.aimi.android.app.media.PlaybackService_GeneratedInjector
import fm.aimi.android.app.media.PlaybackService_MembersInjector
import usecases.CheckIsLoggedIn
import usecases.ClearAuthentication

/**
 * Fills a PlaybackService's members from the singleton component through the generated
 * MembersInjector helpers.
 */
class PlaybackServiceInjector(
    private val component: SingletonComponent
): ComponentMarker, PlaybackService_GeneratedInjector {
    override fun injectPlaybackService(
        playbackService: PlaybackService
    ) {
        // Every member is assigned before this returns, so the service must not use any of them
        // before injection completes.
        component.run {
            PlaybackService_MembersInjector.injectPlayer(playbackService, amosPlayerProvider.get())
            // The receiver is built around its own amosPlayerProvider.get() call, separate from
            // the one passed to injectPlayer.
            PlaybackService_MembersInjector.injectBecomingNoisyReceiver(playbackService, BecomingNoisyReceiver(amosPlayerProvider.get()))
            PlaybackService_MembersInjector.injectAmos(playbackService, playbackQueue.get())
            PlaybackService_MembersInjector.injectMediaItemTree(playbackService, mediaItemTreeProvider.get())
            // CheckIsLoggedIn and ClearAuthentication are created fresh for each injection. Both
            // wrap the same navigationHandler provider.
            PlaybackService_MembersInjector.injectCheckIsLoggedIn(playbackService, CheckIsLoggedIn(navigationHandler.get()))
            // The user getter comes from a static helper on the component, not from a provider.
            PlaybackService_MembersInjector.injectGetUser(playbackService, SingletonComponent.getUser(this))
            PlaybackService_MembersInjector.injectClearAuthentication(playbackService, ClearAuthentication(navigationHandler.get()))
            PlaybackService_MembersInjector.injectPlaybackPersistence(playbackService, playbackPersistenceProvider.get())
            PlaybackService_MembersInjector.injectScoreMonitor(playbackService, amosScoreMonitorProvider.get())
            PlaybackService_MembersInjector.injectAudioBufferMonitor(playbackService, audioBufferMonitorProvider.get())
            PlaybackService_MembersInjector.injectTelemeteryRepository(playbackService, telemetryRepository.get())
            PlaybackService_MembersInjector.injectExperienceRepository(playbackService, experienceRepositoryProvider.get())
            PlaybackService_MembersInjector.injectSleepTimerManager(playbackService, downloadRepository.get())
            PlaybackService_MembersInjector.injectLicenseManager(playbackService, licenseManagerProvider.get())
            PlaybackService_MembersInjector.injectNetworkMonitor(playbackService, networkMonitorProvider.get())
            PlaybackService_MembersInjector.injectTempoManager(playbackService, tempoManager.get())
            PlaybackService_MembersInjector.injectFirstPlaybackMonitor(playbackService, firstPlaybackMonitorProvider.get())
        }
    }
}
