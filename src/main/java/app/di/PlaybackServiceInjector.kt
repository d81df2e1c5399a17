/*
 * Fills one PlaybackService instance by pulling each dependency from a provider on the singleton
 * component, casting it to the member's type and assigning it. Some members are taken straight
 * from a provider. Others are built here around a provider's value: the noisy receiver, the three
 * auth use cases, the buffer monitor and the license manager. Injection has to complete before the
 * service reads any of these members. A provider that yields an unexpected type fails with
 * ClassCastException during this call.
 */
package app.di

import app.amos.data.AmosScoreMonitor
import app.amos.data.PlaybackRepository
import app.license.LicenseManager
import app.media.MediaTree
import app.network.monitor.NetworkMonitor2
import app.repository.ExperienceRepositoryImpl
import audio.AudioBufferMonitor
import auth.NavigationHandler
import dagger.hilt.android.components.ServiceComponent as ComponentMarker
import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.android.app.media.BecomingNoisyReceiver
import fm.aimi.android.app.media.FirstPlaybackMonitor
import fm.aimi.android.app.media.PlaybackService
import fm.aimi.android.app.media.PlaybackService_GeneratedInjector
import fm.aimi.android.app.media.TempoManager
import license.DefaultLicenseManager
import playback.store.PlaybackPersistence
import telemetry.Telemetry
import timer.DownloadRepository2
import usecases.CheckIsLoggedIn
import usecases.ClearAuthentication
import usecases.GetUser

/**
 * Fills a PlaybackService's members from the singleton component.
 */
class PlaybackServiceInjector(
    private val component: SingletonComponent
): ComponentMarker, PlaybackService_GeneratedInjector {
    /**
     * Every assignment runs inside component.run, so providers are reachable unqualified. Each
     * get() is a separate call, so whether two members share an instance depends on how that
     * provider is scoped.
     */
    override fun injectPlaybackService(
        playbackService: PlaybackService
    ) {
        component.run {
            // Provider names here do not describe what they yield; this one yields the player. The
            // cast is what the service relies on, and a mismatch throws during injection.
            playbackService.player = eventBusProvider.get() as AmosPlayer
            // The receiver is built around its own player get(), separate from the one above.
            playbackService.becomingNoisyReceiver = BecomingNoisyReceiver(eventBusProvider.get() as AmosPlayer)
            // The same playbackQueue provider also feeds the buffer monitor below.
            playbackService.amos = playbackQueue.get() as PlaybackRepository
            playbackService.mediaItemTree = scopeProvider.get() as MediaTree
            // CheckIsLoggedIn, GetUser and ClearAuthentication are created fresh for each injection.
            // All wrap the same navigationHandler provider.
            playbackService.checkIsLoggedIn = CheckIsLoggedIn(navigationHandler.get() as NavigationHandler)
            playbackService.getUser = GetUser(navigationHandler.get() as NavigationHandler)
            playbackService.clearAuthentication = ClearAuthentication(navigationHandler.get() as NavigationHandler)
            // userSession is read here as the playback persistence store.
            playbackService.playbackPersistence = userSession.get() as PlaybackPersistence
            playbackService.scoreMonitor = playbackConfig.get() as AmosScoreMonitor
            // No binding provides the buffer monitor: it is built over the engine source here.
            playbackService.audioBufferMonitor = AudioBufferMonitor(playbackQueue.get() as PlaybackRepository)
            playbackService.telemeteryRepository = telemetryRepository.get() as Telemetry
            playbackService.experienceRepository = dispatchers.get() as ExperienceRepositoryImpl
            // The sleep timer member receives the value cast to DownloadRepository2.
            playbackService.sleepTimerManager = downloadRepository.get() as DownloadRepository2
            // The license manager from the provider is wrapped in a new DefaultLicenseManager on
            // every injection rather than assigned directly.
            playbackService.licenseManager = DefaultLicenseManager(sessionScope.get() as LicenseManager)
            playbackService.networkMonitor = notificationRouter.get() as NetworkMonitor2
            playbackService.tempoManager = tempoManager.get() as TempoManager
            playbackService.firstPlaybackMonitor = lazyFeatures.get() as FirstPlaybackMonitor
        }
    }
}
