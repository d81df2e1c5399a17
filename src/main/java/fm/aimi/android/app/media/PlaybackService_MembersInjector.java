package fm.aimi.android.app.media;

import usecases.ClearAuthentication;

import usecases.GetUser;

import usecases.CheckIsLoggedIn;

import timer.DownloadRepository2;

import telemetry.Telemetry;

import app.amos.data.AmosScoreMonitor;

import app.amos.data.PlaybackRepository;

import app.di.providers.d_2;

import app.repository.ExperienceRepositoryImpl;

import app.license.LicenseManager2;

import app.media.MediaTree;

import app.network.monitor.NetworkMonitor2;

import playback.store.PlaybackPersistence;

import audio.AudioBufferMonitor;

/**
 * Writes seventeen fields of PlaybackService from providers. The fields are assigned directly from
 * this class, so they cannot be private or final.
 */
public final class PlaybackService_MembersInjector implements e8.a_2 {
    private final d_2 amosProvider;
    private final d_2 audioBufferMonitorProvider;
    private final d_2 becomingNoisyReceiverProvider;
    private final d_2 checkIsLoggedInProvider;
    private final d_2 clearAuthenticationProvider;
    private final d_2 experienceRepositoryProvider;
    private final d_2 firstPlaybackMonitorProvider;
    private final d_2 getUserProvider;
    private final d_2 licenseManagerProvider;
    private final d_2 mediaItemTreeProvider;
    private final d_2 networkMonitorProvider;
    private final d_2 playbackPersistenceProvider;
    private final d_2 playerProvider;
    private final d_2 scoreMonitorProvider;
    private final d_2 sleepTimerManagerProvider;
    private final d_2 telemeteryRepositoryProvider;
    private final d_2 tempoManagerProvider;

    /**
     * All seventeen parameters share one type, so a swapped argument still compiles and only fails
     * as a ClassCastException when injectMembers runs. The x9.a_2 overload of create must keep
     * this same order.
     */
    public PlaybackService_MembersInjector(d_2 playerProvider, d_2 becomingNoisyReceiverProvider, d_2 amosProvider, d_2 mediaItemTreeProvider, d_2 checkIsLoggedInProvider, d_2 getUserProvider, d_2 clearAuthenticationProvider, d_2 playbackPersistenceProvider, d_2 scoreMonitorProvider, d_2 audioBufferMonitorProvider, d_2 telemeteryRepositoryProvider, d_2 experienceRepositoryProvider, d_2 sleepTimerManagerProvider, d_2 licenseManagerProvider, d_2 networkMonitorProvider, d_2 tempoManagerProvider, d_2 firstPlaybackMonitorProvider) {
        this.playerProvider = playerProvider;
        this.becomingNoisyReceiverProvider = becomingNoisyReceiverProvider;
        this.amosProvider = amosProvider;
        this.mediaItemTreeProvider = mediaItemTreeProvider;
        this.checkIsLoggedInProvider = checkIsLoggedInProvider;
        this.getUserProvider = getUserProvider;
        this.clearAuthenticationProvider = clearAuthenticationProvider;
        this.playbackPersistenceProvider = playbackPersistenceProvider;
        this.scoreMonitorProvider = scoreMonitorProvider;
        this.audioBufferMonitorProvider = audioBufferMonitorProvider;
        this.telemeteryRepositoryProvider = telemeteryRepositoryProvider;
        this.experienceRepositoryProvider = experienceRepositoryProvider;
        this.sleepTimerManagerProvider = sleepTimerManagerProvider;
        this.licenseManagerProvider = licenseManagerProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.tempoManagerProvider = tempoManagerProvider;
        this.firstPlaybackMonitorProvider = firstPlaybackMonitorProvider;
    }

    /**
     * Same order as the constructor; this overload passes the providers through unchanged.
     */
    public static e8.a_2 create(d_2 playerProvider, d_2 becomingNoisyReceiverProvider, d_2 amosProvider, d_2 mediaItemTreeProvider, d_2 checkIsLoggedInProvider, d_2 getUserProvider, d_2 clearAuthenticationProvider, d_2 playbackPersistenceProvider, d_2 scoreMonitorProvider, d_2 audioBufferMonitorProvider, d_2 telemeteryRepositoryProvider, d_2 experienceRepositoryProvider, d_2 sleepTimerManagerProvider, d_2 licenseManagerProvider, d_2 networkMonitorProvider, d_2 tempoManagerProvider, d_2 firstPlaybackMonitorProvider) {
        return new PlaybackService_MembersInjector(playerProvider, becomingNoisyReceiverProvider, amosProvider, mediaItemTreeProvider, checkIsLoggedInProvider, getUserProvider, clearAuthenticationProvider, playbackPersistenceProvider, scoreMonitorProvider, audioBufferMonitorProvider, telemeteryRepositoryProvider, experienceRepositoryProvider, sleepTimerManagerProvider, licenseManagerProvider, networkMonitorProvider, tempoManagerProvider, firstPlaybackMonitorProvider);
    }

    /**
     * Untyped entry point for callers that hold the injector as e8.a_2; it only casts and
     * delegates.
     */
    public void injectMembers(Object obj) {
        // An object that is not a PlaybackService throws ClassCastException here, before any field
        // is written.
        injectMembers((PlaybackService) obj);
    }

    /**
     * Same as the d_2 overload, but each argument first goes through l5.a_2.o.
     */
    public static e8.a_2 create(x9.a_2 playerProvider, x9.a_2 becomingNoisyReceiverProvider, x9.a_2 amosProvider, x9.a_2 mediaItemTreeProvider, x9.a_2 checkIsLoggedInProvider, x9.a_2 getUserProvider, x9.a_2 clearAuthenticationProvider, x9.a_2 playbackPersistenceProvider, x9.a_2 scoreMonitorProvider, x9.a_2 audioBufferMonitorProvider, x9.a_2 telemeteryRepositoryProvider, x9.a_2 experienceRepositoryProvider, x9.a_2 sleepTimerManagerProvider, x9.a_2 licenseManagerProvider, x9.a_2 networkMonitorProvider, x9.a_2 tempoManagerProvider, x9.a_2 firstPlaybackMonitorProvider) {
        return new PlaybackService_MembersInjector(l5.a_2.o(playerProvider), l5.a_2.o(becomingNoisyReceiverProvider), l5.a_2.o(amosProvider), l5.a_2.o(mediaItemTreeProvider), l5.a_2.o(checkIsLoggedInProvider), l5.a_2.o(getUserProvider), l5.a_2.o(clearAuthenticationProvider), l5.a_2.o(playbackPersistenceProvider), l5.a_2.o(scoreMonitorProvider), l5.a_2.o(audioBufferMonitorProvider), l5.a_2.o(telemeteryRepositoryProvider), l5.a_2.o(experienceRepositoryProvider), l5.a_2.o(sleepTimerManagerProvider), l5.a_2.o(licenseManagerProvider), l5.a_2.o(networkMonitorProvider), l5.a_2.o(tempoManagerProvider), l5.a_2.o(firstPlaybackMonitorProvider));
    }

    /**
     * The static inject methods store what they are given, null included, with no check, and each
     * can be called alone to set a single field.
     */
    public static void injectAmos(PlaybackService playbackService, PlaybackRepository playbackRepository) {
        playbackService.amos = playbackRepository;
    }

    public static void injectAudioBufferMonitor(PlaybackService playbackService, AudioBufferMonitor audioBufferMonitor) {
        playbackService.audioBufferMonitor = audioBufferMonitor;
    }

    public static void injectBecomingNoisyReceiver(PlaybackService playbackService, BecomingNoisyReceiver becomingNoisyReceiver) {
        playbackService.becomingNoisyReceiver = becomingNoisyReceiver;
    }

    public static void injectCheckIsLoggedIn(PlaybackService playbackService, CheckIsLoggedIn eventTrackerFactory) {
        playbackService.checkIsLoggedIn = eventTrackerFactory;
    }

    public static void injectClearAuthentication(PlaybackService playbackService, ClearAuthentication authenticationClearer) {
        playbackService.clearAuthentication = authenticationClearer;
    }

    public static void injectExperienceRepository(PlaybackService playbackService, ExperienceRepositoryImpl dispatchers) {
        playbackService.experienceRepository = dispatchers;
    }

    public static void injectFirstPlaybackMonitor(PlaybackService playbackService, FirstPlaybackMonitor firstPlaybackMonitor) {
        playbackService.firstPlaybackMonitor = firstPlaybackMonitor;
    }

    public static void injectGetUser(PlaybackService playbackService, GetUser eventTracker) {
        playbackService.getUser = eventTracker;
    }

    public static void injectLicenseManager(PlaybackService playbackService, LicenseManager2 licenseManager2) {
        playbackService.licenseManager = licenseManager2;
    }

    public static void injectMediaItemTree(PlaybackService playbackService, MediaTree mediaItemTree) {
        playbackService.mediaItemTree = mediaItemTree;
    }

    public static void injectNetworkMonitor(PlaybackService playbackService, NetworkMonitor2 networkMonitor2) {
        playbackService.networkMonitor = networkMonitor2;
    }

    public static void injectPlaybackPersistence(PlaybackService playbackService, PlaybackPersistence playbackPersistence) {
        playbackService.playbackPersistence = playbackPersistence;
    }

    public static void injectPlayer(PlaybackService playbackService, AmosPlayer amosPlayer) {
        playbackService.player = amosPlayer;
    }

    public static void injectScoreMonitor(PlaybackService playbackService, AmosScoreMonitor amosScoreMonitor) {
        playbackService.scoreMonitor = amosScoreMonitor;
    }

    public static void injectSleepTimerManager(PlaybackService playbackService, DownloadRepository2 downloadRepository2) {
        playbackService.sleepTimerManager = downloadRepository2;
    }

    public static void injectTelemeteryRepository(PlaybackService playbackService, Telemetry telemetry) {
        playbackService.telemeteryRepository = telemetry;
    }

    public static void injectTempoManager(PlaybackService playbackService, TempoManager tempoManager) {
        playbackService.tempoManager = tempoManager;
    }

    /**
     * Fields are set in constructor-parameter order, and each provider is called exactly once per
     * injection. If a provider throws, the fields before it stay set and the rest keep their old
     * values.
     */
    public void injectMembers(PlaybackService playbackService) {
        // A second call replaces every field with fresh provider results.
        injectPlayer(playbackService, (AmosPlayer) this.playerProvider.get());
        injectBecomingNoisyReceiver(playbackService, (BecomingNoisyReceiver) this.becomingNoisyReceiverProvider.get());
        injectAmos(playbackService, (PlaybackRepository) this.amosProvider.get());
        injectMediaItemTree(playbackService, (MediaItemTree) this.mediaItemTreeProvider.get());
        injectCheckIsLoggedIn(playbackService, (EventTrackerFactory) this.checkIsLoggedInProvider.get());
        injectGetUser(playbackService, (EventTracker) this.getUserProvider.get());
        injectClearAuthentication(playbackService, (AuthenticationClearer) this.clearAuthenticationProvider.get());
        injectPlaybackPersistence(playbackService, (PlaybackPersistence) this.playbackPersistenceProvider.get());
        injectScoreMonitor(playbackService, (AmosScoreMonitor) this.scoreMonitorProvider.get());
        injectAudioBufferMonitor(playbackService, (AudioBufferMonitor) this.audioBufferMonitorProvider.get());
        injectTelemeteryRepository(playbackService, (Telemetry) this.telemeteryRepositoryProvider.get());
        injectExperienceRepository(playbackService, (Dispatchers) this.experienceRepositoryProvider.get());
        injectSleepTimerManager(playbackService, (DownloadRepository2) this.sleepTimerManagerProvider.get());
        injectLicenseManager(playbackService, (LicenseManager2) this.licenseManagerProvider.get());
        injectNetworkMonitor(playbackService, (NetworkMonitor2) this.networkMonitorProvider.get());
        injectTempoManager(playbackService, (TempoManager) this.tempoManagerProvider.get());
        injectFirstPlaybackMonitor(playbackService, (FirstPlaybackMonitor) this.firstPlaybackMonitorProvider.get());
    }
}
