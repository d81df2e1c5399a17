/*
 * Fills the injectable fields of a PlaybackService from seventeen stored providers. injectMembers
 * asks each provider for a value, casts it to the field's type, and writes it through the matching
 * static inject method, one field per provider. The static inject methods can also be called alone
 * to set a single field. Both create overloads build the same kind of injector; the javax.inject
 * overload wraps each provider with asDaggerProvider first.
 */
package fm.aimi.android.app.media;

import usecases.ClearAuthentication;

import usecases.GetUser;

import usecases.CheckIsLoggedIn;

import timer.DownloadRepository2;

import telemetry.Telemetry;

import app.amos.data.AmosScoreMonitor;

import app.amos.data.PlaybackRepository;

import dagger.internal.Provider;

import app.repository.ExperienceRepositoryImpl;

import app.license.LicenseManager2;

import app.media.MediaTree;

import app.network.monitor.NetworkMonitor2;

import playback.store.PlaybackPersistence;

import audio.AudioBufferMonitor;

/**
 * Implements dagger.MembersInjector with raw types, so the Object overload of injectMembers has to
 * cast its argument to PlaybackService.
 */
public final class PlaybackService_MembersInjector implements dagger.MembersInjector {
    /**
     * Each field holds the provider for the PlaybackService field of the same name minus the
     * Provider suffix. telemeteryRepositoryProvider keeps the spelling of the service field it
     * fills.
     */
    private final Provider amosProvider;
    private final Provider audioBufferMonitorProvider;
    private final Provider becomingNoisyReceiverProvider;
    private final Provider checkIsLoggedInProvider;
    private final Provider clearAuthenticationProvider;
    private final Provider experienceRepositoryProvider;
    /**
     * Must yield a FirstPlaybackMonitor; it is the last value injectMembers reads.
     */
    private final Provider firstPlaybackMonitorProvider;
    private final Provider getUserProvider;
    private final Provider licenseManagerProvider;
    private final Provider mediaItemTreeProvider;
    private final Provider networkMonitorProvider;
    private final Provider playbackPersistenceProvider;
    /**
     * Must yield an AmosPlayer; it is the first value injectMembers reads and writes.
     */
    private final Provider playerProvider;
    private final Provider scoreMonitorProvider;
    /**
     * Must yield a DownloadRepository2, which is stored in the service's sleepTimerManager field.
     */
    private final Provider sleepTimerManagerProvider;
    private final Provider telemeteryRepositoryProvider;
    private final Provider tempoManagerProvider;

    /**
     * The seventeen providers come in injection order, starting with player, not in the
     * alphabetical order of the fields. A swapped pair of different types fails only later, at the
     * cast in injectMembers.
     */
    public PlaybackService_MembersInjector(Provider playerProvider, Provider becomingNoisyReceiverProvider, Provider amosProvider, Provider mediaItemTreeProvider, Provider checkIsLoggedInProvider, Provider getUserProvider, Provider clearAuthenticationProvider, Provider playbackPersistenceProvider, Provider scoreMonitorProvider, Provider audioBufferMonitorProvider, Provider telemeteryRepositoryProvider, Provider experienceRepositoryProvider, Provider sleepTimerManagerProvider, Provider licenseManagerProvider, Provider networkMonitorProvider, Provider tempoManagerProvider, Provider firstPlaybackMonitorProvider) {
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
     * Each call returns a new injector that keeps the given providers as they are.
     */
    public static dagger.MembersInjector create(Provider playerProvider, Provider becomingNoisyReceiverProvider, Provider amosProvider, Provider mediaItemTreeProvider, Provider checkIsLoggedInProvider, Provider getUserProvider, Provider clearAuthenticationProvider, Provider playbackPersistenceProvider, Provider scoreMonitorProvider, Provider audioBufferMonitorProvider, Provider telemeteryRepositoryProvider, Provider experienceRepositoryProvider, Provider sleepTimerManagerProvider, Provider licenseManagerProvider, Provider networkMonitorProvider, Provider tempoManagerProvider, Provider firstPlaybackMonitorProvider) {
        return new PlaybackService_MembersInjector(playerProvider, becomingNoisyReceiverProvider, amosProvider, mediaItemTreeProvider, checkIsLoggedInProvider, getUserProvider, clearAuthenticationProvider, playbackPersistenceProvider, scoreMonitorProvider, audioBufferMonitorProvider, telemeteryRepositoryProvider, experienceRepositoryProvider, sleepTimerManagerProvider, licenseManagerProvider, networkMonitorProvider, tempoManagerProvider, firstPlaybackMonitorProvider);
    }

    /**
     * Entry point for raw MembersInjector callers. An argument that is not a PlaybackService
     * throws ClassCastException before any field is set.
     */
    public void injectMembers(Object obj) {
        injectMembers((PlaybackService) obj);
    }

    /**
     * Wraps every javax.inject provider with Providers.asDaggerProvider and then uses the same
     * constructor, so both create overloads give injectors that behave alike.
     */
    public static dagger.MembersInjector create(javax.inject.Provider playerProvider, javax.inject.Provider becomingNoisyReceiverProvider, javax.inject.Provider amosProvider, javax.inject.Provider mediaItemTreeProvider, javax.inject.Provider checkIsLoggedInProvider, javax.inject.Provider getUserProvider, javax.inject.Provider clearAuthenticationProvider, javax.inject.Provider playbackPersistenceProvider, javax.inject.Provider scoreMonitorProvider, javax.inject.Provider audioBufferMonitorProvider, javax.inject.Provider telemeteryRepositoryProvider, javax.inject.Provider experienceRepositoryProvider, javax.inject.Provider sleepTimerManagerProvider, javax.inject.Provider licenseManagerProvider, javax.inject.Provider networkMonitorProvider, javax.inject.Provider tempoManagerProvider, javax.inject.Provider firstPlaybackMonitorProvider) {
        return new PlaybackService_MembersInjector(dagger.internal.Providers.asDaggerProvider(playerProvider), dagger.internal.Providers.asDaggerProvider(becomingNoisyReceiverProvider), dagger.internal.Providers.asDaggerProvider(amosProvider), dagger.internal.Providers.asDaggerProvider(mediaItemTreeProvider), dagger.internal.Providers.asDaggerProvider(checkIsLoggedInProvider), dagger.internal.Providers.asDaggerProvider(getUserProvider), dagger.internal.Providers.asDaggerProvider(clearAuthenticationProvider), dagger.internal.Providers.asDaggerProvider(playbackPersistenceProvider), dagger.internal.Providers.asDaggerProvider(scoreMonitorProvider), dagger.internal.Providers.asDaggerProvider(audioBufferMonitorProvider), dagger.internal.Providers.asDaggerProvider(telemeteryRepositoryProvider), dagger.internal.Providers.asDaggerProvider(experienceRepositoryProvider), dagger.internal.Providers.asDaggerProvider(sleepTimerManagerProvider), dagger.internal.Providers.asDaggerProvider(licenseManagerProvider), dagger.internal.Providers.asDaggerProvider(networkMonitorProvider), dagger.internal.Providers.asDaggerProvider(tempoManagerProvider), dagger.internal.Providers.asDaggerProvider(firstPlaybackMonitorProvider));
    }

    /**
     * Writes the field directly with no null check, so a null from the provider is stored as it
     * is; every inject method below does the same.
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

    /**
     * The parameter name differs from its type; the value stored is the CheckIsLoggedIn.
     */
    public static void injectCheckIsLoggedIn(PlaybackService playbackService, CheckIsLoggedIn eventTrackerFactory) {
        playbackService.checkIsLoggedIn = eventTrackerFactory;
    }

    public static void injectClearAuthentication(PlaybackService playbackService, ClearAuthentication authenticationClearer) {
        playbackService.clearAuthentication = authenticationClearer;
    }

    /**
     * Takes the concrete ExperienceRepositoryImpl, not an interface, so its provider must yield
     * that exact class or a subclass.
     */
    public static void injectExperienceRepository(PlaybackService playbackService, ExperienceRepositoryImpl dispatchers) {
        playbackService.experienceRepository = dispatchers;
    }

    public static void injectFirstPlaybackMonitor(PlaybackService playbackService, FirstPlaybackMonitor firstPlaybackMonitor) {
        playbackService.firstPlaybackMonitor = firstPlaybackMonitor;
    }

    /**
     * The parameter name differs from its type; the value stored in getUser is the GetUser.
     */
    public static void injectGetUser(PlaybackService playbackService, GetUser eventTracker) {
        playbackService.getUser = eventTracker;
    }

    /**
     * Stores a LicenseManager2 in the field named licenseManager.
     */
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

    /**
     * Stores a DownloadRepository2 in the field named sleepTimerManager.
     */
    public static void injectSleepTimerManager(PlaybackService playbackService, DownloadRepository2 downloadRepository2) {
        playbackService.sleepTimerManager = downloadRepository2;
    }

    public static void injectTelemeteryRepository(PlaybackService playbackService, Telemetry telemetry) {
        playbackService.telemeteryRepository = telemetry;
    }

    /**
     * TempoManager and FirstPlaybackMonitor come from this package, so their inject methods need
     * no import.
     */
    public static void injectTempoManager(PlaybackService playbackService, TempoManager tempoManager) {
        playbackService.tempoManager = tempoManager;
    }

    /**
     * Fields are filled in a fixed order, player first and firstPlaybackMonitor last. Each
     * provider's get runs once per call, so a scoped provider hands back its shared object while
     * an unscoped one builds a new object for this service.
     */
    public void injectMembers(PlaybackService playbackService) {
        // If any provider throws or a cast fails, the fields set before it stay set and the ones
        // after it stay unset.
        injectPlayer(playbackService, (AmosPlayer) this.playerProvider.get());
        injectBecomingNoisyReceiver(playbackService, (BecomingNoisyReceiver) this.becomingNoisyReceiverProvider.get());
        injectAmos(playbackService, (PlaybackRepository) this.amosProvider.get());
        injectMediaItemTree(playbackService, (MediaTree) this.mediaItemTreeProvider.get());
        injectCheckIsLoggedIn(playbackService, (CheckIsLoggedIn) this.checkIsLoggedInProvider.get());
        injectGetUser(playbackService, (GetUser) this.getUserProvider.get());
        injectClearAuthentication(playbackService, (ClearAuthentication) this.clearAuthenticationProvider.get());
        injectPlaybackPersistence(playbackService, (PlaybackPersistence) this.playbackPersistenceProvider.get());
        injectScoreMonitor(playbackService, (AmosScoreMonitor) this.scoreMonitorProvider.get());
        injectAudioBufferMonitor(playbackService, (AudioBufferMonitor) this.audioBufferMonitorProvider.get());
        injectTelemeteryRepository(playbackService, (Telemetry) this.telemeteryRepositoryProvider.get());
        injectExperienceRepository(playbackService, (ExperienceRepositoryImpl) this.experienceRepositoryProvider.get());
        // The sleepTimerManager provider is cast to DownloadRepository2, so binding any other type
        // there fails at this line.
        injectSleepTimerManager(playbackService, (DownloadRepository2) this.sleepTimerManagerProvider.get());
        injectLicenseManager(playbackService, (LicenseManager2) this.licenseManagerProvider.get());
        injectNetworkMonitor(playbackService, (NetworkMonitor2) this.networkMonitorProvider.get());
        injectTempoManager(playbackService, (TempoManager) this.tempoManagerProvider.get());
        // Only after this last write has the service received all seventeen values.
        injectFirstPlaybackMonitor(playbackService, (FirstPlaybackMonitor) this.firstPlaybackMonitorProvider.get());
    }
}
