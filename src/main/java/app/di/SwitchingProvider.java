package app.di;

import app.amos.data.AmosScoreMonitor;
import app.amos.data.PlaybackRepository;
import app.artist.ArtistDataSource;
import app.download.DownloadDaoWrapper;
import app.experience5.Dispatchers;
import app.license.LicenseManager2;
import app.logs.LogExporter;
import app.preferences.AimiPreferences;

import auth.FeatureProviderMonitor;
import auth.NavigationHandler;

import app.sync.ReviewStore;

import bottomsheet.BottomSheetManager;

import coroutines.CoroutineContextProvider;

import downloads.DownloadRepository2;

import app.player.ui2.D_2;
import app.player.ui2.L_2;

import fm.aimi.android.app.media.MediaClient;
import fm.aimi.android.app.media.TempoManager;
import fm.aimi.android.app.navigation.DeepLinksManager;
import fm.aimi.android.app.navigation.Navigator;

import app.experience.search.PlayerState;

import notification.NotificationRouter;

import queue.MediaQueueStore;

import search.SearchProvider;

import telemetry.Telemetry;

import tracking.EventTrackerFactory;

/**
 * One provider per binding id. ActivityComponent creates ids 0 to 12, and get builds a new
 * instance on every call because no result is stored.
 */
public final class SwitchingProvider implements l8.d_2 {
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
        return new X8.m_2(
            (ArtistDataSource) component.clock.get(),
            (Dispatchers) component.dispatchers.get());

      case 1:
        return new Z8.k_2(
            (AimiPreferences) component.aimiPreferences.get(),
            (Telemetry) component.telemetryRepository.get(),
            (Dispatchers) component.dispatchers.get(),
            (FeatureProviderMonitor) component.deviceInfo.get());

      case 2:
        return new a9.l_2(
            (PlaybackRepository) component.playbackQueue.get(),
            (Telemetry) component.telemetryRepository.get(),
            (Dispatchers) component.dispatchers.get(),
            (ArtistDataSource) component.clock.get(),
            (MediaClient) component.mediaClient.get(),
            (FeatureProviderMonitor) component.deviceInfo.get(),
            (CoroutineContextProvider) component.coroutineContext.get());

      case 3:
        return new y8.a_2(
            (FeatureProviderMonitor) component.deviceInfo.get(),
            (LicenseManager2) component.sessionScope.get());

      case 4:
        return new D_2(
            (MediaClient) component.mediaClient.get(),
            (PlaybackRepository) component.playbackQueue.get(),
            (AmosScoreMonitor) component.playbackConfig.get(),
            (Telemetry) component.telemetryRepository.get(),
            (TempoManager) component.tempoManager.get(),
            (FeatureProviderMonitor) component.deviceInfo.get(),
            (LicenseManager2) component.sessionScope.get(),
            (CoroutineContextProvider) component.coroutineContext.get());

      case 5:
        // diagnosticsEnabled is cast to Boolean, so its provider must yield a Boolean object
        // rather than some other flag type.
        return new f9.j(
            (LogExporter) component.logExporter.get(),
            (AimiPreferences) component.aimiPreferences.get(),
            (Boolean) component.diagnosticsEnabled.get(),
            (LicenseManager2) component.sessionScope.get(),
            (FeatureProviderMonitor) component.deviceInfo.get());

      case 6:
        return new L_2(
            (MediaQueueStore) component.mediaQueueStore.get(),
            (Telemetry) component.telemetryRepository.get(),
            (CoroutineContextProvider) component.coroutineContext.get(),
            (MediaClient) component.mediaClient.get(),
            (FeatureProviderMonitor) component.deviceInfo.get());

      case 7:
        return new g9.j(
            (Dispatchers) component.dispatchers.get(),
            (PlayerState) component.playerState.get(),
            (FeatureProviderMonitor) component.deviceInfo.get(),
            (Navigator) component.navigator.get());

      case 8:
        return new h9.c_2(
            (Telemetry) component.telemetryRepository.get(),
            (FeatureProviderMonitor) component.deviceInfo.get());

      case 9:
        return new i9.e_2(
            (DownloadRepository2) component.downloadRepository.get(),
            (FeatureProviderMonitor) component.deviceInfo.get(),
            (MediaClient) component.mediaClient.get());

      // EventTrackerFactory and SearchProvider read through the activity component's singleton,
      // while the rest use singletonComponentRef. For providers built by ActivityComponent, both
      // references point to the same singleton.
      case 10:
        {
          ActivityComponent activityComponent = activityComponentRef;
          SingletonComponent activitySingleton = activityComponent.singletonComponent;
          return new b9.o_2(
              new EventTrackerFactory(
                  (NavigationHandler) activityComponent.singletonComponent.navigationHandler.get()),
              new SearchProvider(
                  (NavigationHandler) activitySingleton.navigationHandler.get(),
                  (Telemetry) activitySingleton.telemetryRepository.get()),
              SingletonComponent.createEventTracker(component),
              (DownloadDaoWrapper) component.recommendationSource.get(),
              (Dispatchers) component.dispatchers.get(),
              (ArtistDataSource) component.clock.get(),
              (ReviewStore) component.reviewStore.get(),
              (PlaybackRepository) component.playbackQueue.get(),
              (AimiPreferences) component.aimiPreferences.get());
        }

      case 11:
        return new W8.s_2(
            (MediaClient) component.mediaClient.get(),
            (Navigator) component.navigator.get(),
            (Telemetry) component.telemetryRepository.get(),
            (Dispatchers) component.dispatchers.get(),
            (FeatureProviderMonitor) component.deviceInfo.get(),
            (DeepLinksManager) component.deepLinksManager.get(),
            (BottomSheetManager) component.settingsManager.get(),
            (ReviewStore) component.reviewStore.get(),
            (LicenseManager2) component.sessionScope.get(),
            (NotificationRouter) component.notificationRouter.get(),
            (CoroutineContextProvider) component.coroutineContext.get());

      case 12:
        return new W8.t_2((Telemetry) component.telemetryRepository.get());

      default:
        // Reached only for an id outside 0 to 12; the offending id becomes the error message.
        throw new AssertionError(id);
    }
  }
}
