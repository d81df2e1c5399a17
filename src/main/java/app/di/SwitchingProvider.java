package app.di;

import app.amos.data.AmosScoreMonitor;
import app.amos.data.PlaybackRepository;
import app.artist.ArtistDataSource;
import app.download.DownloadDaoWrapper;
import app.experience5.Dispatchers;
import app.license.LicenseManager2;
//PENDING import app.logs.LogExporter;
import app.preferences.AimiPreferences;

import auth.FeatureProviderMonitor;
import auth.NavigationHandler;

//PENDING import app.sync.ReviewStore;

import bottomsheet.BottomSheetManager;

//PENDING import coroutines.CoroutineContextProvider;

import downloads.DownloadRepository2;

import app.player.ui2.PlaybackViewModel;
import app.player.ui2.RecordingViewModel;

import fm.aimi.android.app.media.MediaClient;
import fm.aimi.android.app.media.TempoManager;
import fm.aimi.android.app.navigation.DeepLinksManager;
import fm.aimi.android.app.navigation.Navigator;

//PENDING import app.experience.search.PlayerState;

//PENDING import notification.NotificationRouter;

import queue.MediaQueueStore;

//PENDING import search.SearchProvider;

import telemetry.Telemetry;

//PENDING import tracking.EventTrackerFactory;

/**
 * One provider per binding id. ActivityComponent creates ids 0 to 12, and get builds a new
 * instance on every call because no result is stored.
 */
public final class SwitchingProvider implements dagger.internal.Provider {
  public final SingletonComponent singletonComponentRef;

  public final ActivityComponent activityComponentRef;

  /**
   * Valid only from 0 to 12; any other value makes get throw AssertionError.
   */
  public final int id;

  public SwitchingProvider(
      SingletonComponent singletonComponent, ActivityComponent activityComponent, int i) {
    this.singletonComponentRef = singletonComponent;
    this.activityComponentRef = activityComponent;
    this.id = i;
  }

  // Creates the instance for the binding numbered id.
  @Override
  public final Object get() {
    // Dependencies are read from the singleton component. Only case 10 also goes through the
    // activity component.
    SingletonComponent component = singletonComponentRef;
    int id = this.id;
    switch (id) {
      case 0:
        // Each get() result is cast to the constructor's parameter type, so a provider field wired
        // to a different binding fails here with ClassCastException.
        return new app.artistbio.ArtistBioViewModel(
            (ArtistDataSource) component.clock.get(),
            (Dispatchers) component.dispatchers.get());

      case 1:
        // The experience repository is bound as Dispatchers; the view model takes the class.
        return new app.experience3.ExperienceViewModel(
            (AimiPreferences) component.aimiPreferences.get(),
            (Telemetry) component.telemetryRepository.get(),
            (app.experience5.ExperienceRepository) component.dispatchers.get(),
            (FeatureProviderMonitor) component.deviceInfo.get());

      case 2:
        return new app.experience4.ExperienceViewModel(
            (PlaybackRepository) component.playbackQueue.get(),
            (Telemetry) component.telemetryRepository.get(),
            (app.experience5.ExperienceRepository) component.dispatchers.get(),
            (ArtistDataSource) component.clock.get(),
            (MediaClient) component.mediaClient.get(),
            (auth.FeatureProvider) component.deviceInfo.get(),
            (kotlinx.coroutines.flow.Flow) component.coroutineContext.get());

      case 3:
        // The licence manager is bound as LicenseManager; the view model takes it as LicenseManager2.
        return new app.license.ui.LicenseViewModel(
            (auth.FeatureProviderMonitor) component.deviceInfo.get(),
            new license.DefaultLicenseManager((app.license.LicenseManager) component.sessionScope.get()));

      case 4:
        return new PlaybackViewModel(
            (MediaClient) component.mediaClient.get(),
            (PlaybackRepository) component.playbackQueue.get(),
            (AmosScoreMonitor) component.playbackConfig.get(),
            (Telemetry) component.telemetryRepository.get(),
            (TempoManager) component.tempoManager.get(),
            (FeatureProviderMonitor) component.deviceInfo.get(),
            (app.license.LicenseManager) component.sessionScope.get(),
            (kotlinx.coroutines.flow.Flow) component.coroutineContext.get());

      case 5:
        // diagnosticsEnabled is cast to Boolean, so its provider must yield a Boolean object
        // rather than some other flag type.
        return new app.account.FeedbackViewModel(
            (app.logs.LogManager) component.logExporter.get(),
            (AimiPreferences) component.aimiPreferences.get(),
            (Boolean) component.diagnosticsEnabled.get(),
            new license.DefaultLicenseManager((app.license.LicenseManager) component.sessionScope.get()),
            component.reviewStore,
            (FeatureProviderMonitor) component.deviceInfo.get());

      case 6:
        return new RecordingViewModel(
            (MediaQueueStore) component.mediaQueueStore.get(),
            (Telemetry) component.telemetryRepository.get(),
            (kotlinx.coroutines.flow.Flow) component.coroutineContext.get(),
            (MediaClient) component.mediaClient.get(),
            (FeatureProviderMonitor) component.deviceInfo.get());

      case 7:
        // playerState is binding 43, the experience search index.
        return new app.experience.search.ExperienceSearchViewModel(
            (Dispatchers) component.dispatchers.get(),
            (app.experience.search.ExperienceSearchTree) component.playerState.get(),
            (auth.FeatureProvider) component.deviceInfo.get(),
            (Navigator) component.navigator.get());

      case 8:
        // Not in the build yet (the view model keyed h9.c): the binding below joins once it is.
        if (id >= 0) throw new IllegalStateException("view model 8: the view model keyed h9.c is not in the build yet");
//PENDING        return new h9.c_2(
//PENDING            (Telemetry) component.telemetryRepository.get(),
//PENDING            (FeatureProviderMonitor) component.deviceInfo.get());

      case 9:
        return new app.sleeptimer.SleepTimerViewModel(
            (timer.SleepTimerManager) component.downloadRepository.get(),
            (FeatureProviderMonitor) component.deviceInfo.get(),
            (MediaClient) component.mediaClient.get());

      // EventTrackerFactory and SearchProvider read through the activity component's singleton,
      // while the rest use singletonComponentRef. For providers built by ActivityComponent, both
      // references point to the same singleton.
      case 10:
        // Not in the build yet (the view model keyed b9.o): the binding below joins once it is.
        if (id >= 0) throw new IllegalStateException("view model 10: the view model keyed b9.o is not in the build yet");
//PENDING        {
//PENDING          ActivityComponent activityComponent = activityComponentRef;
//PENDING          SingletonComponent activitySingleton = activityComponent.singletonComponent;
//PENDING          return new b9.o_2(
//PENDING              new EventTrackerFactory(
//PENDING                  (NavigationHandler) activityComponent.singletonComponent.navigationHandler.get()),
//PENDING              new SearchProvider(
//PENDING                  (NavigationHandler) activitySingleton.navigationHandler.get(),
//PENDING                  (Telemetry) activitySingleton.telemetryRepository.get()),
//PENDING              SingletonComponent.createEventTracker(component),
//PENDING              (DownloadDaoWrapper) component.recommendationSource.get(),
//PENDING              (Dispatchers) component.dispatchers.get(),
//PENDING              (ArtistDataSource) component.clock.get(),
//PENDING              (ReviewStore) component.reviewStore.get(),
//PENDING              (PlaybackRepository) component.playbackQueue.get(),
//PENDING              (AimiPreferences) component.aimiPreferences.get());
//PENDING        }

      case 11:
        // The app-init manager follows the media client's connection and syncs the catalogue on
        // the application's scope; the licence manager is bound as LicenseManager and the network
        // monitor is binding 46.
        return new app.experience2.PlayerViewModel(
            (MediaClient) component.mediaClient.get(),
            (Navigator) component.navigator.get(),
            (Telemetry) component.telemetryRepository.get(),
            (Dispatchers) component.dispatchers.get(),
            (FeatureProviderMonitor) component.deviceInfo.get(),
            (DeepLinksManager) component.deepLinksManager.get(),
            (BottomSheetManager) component.settingsManager.get(),
            new app.sync.DefaultAppInitManager(
                (MediaClient) component.mediaClient.get(),
                (kotlinx.coroutines.CoroutineScope) component.cacheProvider.get(),
                new app.sync.SyncManager(
                    (kotlinx.coroutines.CoroutineScope) component.cacheProvider.get(),
                    (app.experience5.ExperienceRepository) component.dispatchers.get(),
                    (app.amos.data.AmosDataSource) component.authProvider.get(),
                    ((data.AimiData) component.storeProvider.get()).getGraphql())),
            new license.DefaultLicenseManager((app.license.LicenseManager) component.sessionScope.get()),
            (app.network.monitor.NetworkMonitor) component.notificationRouter.get(),
            (kotlinx.coroutines.flow.Flow) component.coroutineContext.get());

      case 12:
        return new app.experience2.TelemetryViewModel((Telemetry) component.telemetryRepository.get());

      default:
        // Reached only for an id outside 0 to 12; the offending id becomes the error message.
        throw new AssertionError(id);
    }
  }
}
