/*
 * Holds the app-wide graph as one provider field per binding. Each field wraps a ProviderFactory
 * created with this component and a numeric id. All fields except eventProvider are wrapped in
 * DoubleCheck, so each binding is created on the first get() and that one instance is returned
 * afterwards; eventProvider uses SingleCheck instead. Other classes read these fields directly and
 * cast the results, and the two builder methods hand this component to the retained and service
 * component builders.
 */
package app.di;

import auth.NavigationHandler;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

//PENDING import tracking.EventTracker;

public final class SingletonComponent
    implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, AimiAppInjector {
  /**
   * A second reference to this same instance.
   */
  public final SingletonComponent self;

  /**
   * The module this component was created with; AimiApplicationBase builds it around the
   * Application.
   */
  public final ApplicationContextModule applicationModule;

  public final Provider serviceProvider;
  public final Provider repositoryProvider;

  public final Provider logExporter;

  public final Provider telemetryRepository;

  public final Provider networkClient;

  public final Provider mediaClient;

  public final Provider versionPersistence;

  public final Provider cacheProvider;

  public final Provider aimiPreferences;

  public final Provider workerProvider;

  public final Provider storageProvider;

  public final Provider authProvider;

  public final Provider recommendationSource;

  public final Provider playbackQueue;

  public final Provider userSession;

  public final Provider reviewProvider;

  public final Provider ratingProvider;

  public final Provider shareProvider2;

  public final Provider profileProvider;

  /**
   * MainActivityInjector casts its result to auth.NavigationHandler.
   */
  public final Provider navigationHandler;

  /**
   * Callers cast its result to FeatureProviderMonitor in most places and to auth.FeatureProvider
   * in a few, so the one instance must satisfy both casts.
   */
  public final Provider deviceInfo;

  /**
   * AimiApplicationBase puts this provider itself, not its result, into the worker factory map
   * under the DownloadManagementWorker name.
   */
  public final Provider eventProvider;

  public final Provider referralManager;

  public final Provider amosMessageLogger;

  public final Provider coroutineContext;

  /**
   * SwitchingProvider casts its result to app.experience5.Dispatchers for some view models and to
   * ExperienceRepository for others, so the one instance must satisfy both casts.
   */
  public final Provider dispatchers;

  public final Provider storeProvider;

  public final Provider searchRepository;

  public final Provider sessionProvider;

  public final Provider licenseProvider;

  public final Provider loggerProvider;

  public final Provider navigator;

  /**
   * SwitchingProvider casts its result to ArtistDataSource.
   */
  public final Provider clock;

  public final Provider accountProvider;

  /**
   * MainActivityInjector casts its result to the Play ReviewManager.
   */
  public final Provider accountLoader;

  public final Provider deepLinksManager;

  public final Provider settingsManager;

  public final Provider shareProvider;

  /**
   * SwitchingProvider casts its result to app.license.LicenseManager and often wraps it in a new
   * license.DefaultLicenseManager for each view model.
   */
  public final Provider sessionScope;

  public final Provider playbackConfig;

  public final Provider tempoManager;

  public final Provider diagnosticsEnabled;

  public final Provider mediaQueueStore;

  public final Provider playerState;

  public final Provider downloadRepository;

  /**
   * FeedbackViewModel receives this provider itself rather than its result, so the store is not
   * created when that view model is built.
   */
  public final Provider reviewStore;

  public final Provider notificationRouter;

  public final Provider eventBusProvider;

  public final Provider scopeProvider;

  public final Provider sleepTimerProvider;

  public final Provider lazyFeatures;

  public SingletonComponent(ApplicationContextModule applicationModule) {
    this.self = this;
    this.applicationModule = applicationModule;

    // DoubleCheck, and SingleCheck below, call the wrapped factory only on the first get(), so
    // nothing is built during this constructor and the assignment order need not follow the ids.
    // DoubleCheck locks, so concurrent first calls still yield one instance.
    serviceProvider = DoubleCheck.provider(new ProviderFactory(this, 2));
    repositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 1));
    logExporter = DoubleCheck.provider(new ProviderFactory(this, 0));
    telemetryRepository = DoubleCheck.provider(new ProviderFactory(this, 3));
    networkClient = DoubleCheck.provider(new ProviderFactory(this, 5));
    mediaClient = DoubleCheck.provider(new ProviderFactory(this, 4));
    versionPersistence = DoubleCheck.provider(new ProviderFactory(this, 9));
    cacheProvider = DoubleCheck.provider(new ProviderFactory(this, 11));
    aimiPreferences = DoubleCheck.provider(new ProviderFactory(this, 10));
    workerProvider = DoubleCheck.provider(new ProviderFactory(this, 12));
    storageProvider = DoubleCheck.provider(new ProviderFactory(this, 13));
    authProvider = DoubleCheck.provider(new ProviderFactory(this, 8));
    recommendationSource = DoubleCheck.provider(new ProviderFactory(this, 14));
    playbackQueue = DoubleCheck.provider(new ProviderFactory(this, 7));
    userSession = DoubleCheck.provider(new ProviderFactory(this, 15));
    reviewProvider = DoubleCheck.provider(new ProviderFactory(this, 18));
    ratingProvider = DoubleCheck.provider(new ProviderFactory(this, 19));
    shareProvider2 = DoubleCheck.provider(new ProviderFactory(this, 21));
    profileProvider = DoubleCheck.provider(new ProviderFactory(this, 20));
    navigationHandler = DoubleCheck.provider(new ProviderFactory(this, 17));
    deviceInfo = DoubleCheck.provider(new ProviderFactory(this, 16));
    // Provider that keeps the first instance.
    ProviderFactory eventFactory = new ProviderFactory(this, 6);
    // Unlike DoubleCheck, SingleCheck does not lock. Threads racing on the first get() may each
    // build an instance before one is kept.
    Provider singleCheck = SingleCheck.provider(eventFactory);
    eventProvider = singleCheck;
    referralManager = DoubleCheck.provider(new ProviderFactory(this, 22));
    searchRepository = DoubleCheck.provider(new ProviderFactory(this, 27));
    sessionProvider = DoubleCheck.provider(new ProviderFactory(this, 28));
    storeProvider = DoubleCheck.provider(new ProviderFactory(this, 26));
    licenseProvider = DoubleCheck.provider(new ProviderFactory(this, 29));
    dispatchers = DoubleCheck.provider(new ProviderFactory(this, 25));
    loggerProvider = DoubleCheck.provider(new ProviderFactory(this, 30));
    coroutineContext = DoubleCheck.provider(new ProviderFactory(this, 24));
    amosMessageLogger = DoubleCheck.provider(new ProviderFactory(this, 23));
    accountProvider = DoubleCheck.provider(new ProviderFactory(this, 33));
    clock = DoubleCheck.provider(new ProviderFactory(this, 32));
    navigator = DoubleCheck.provider(new ProviderFactory(this, 31));
    accountLoader = DoubleCheck.provider(new ProviderFactory(this, 34));
    deepLinksManager = DoubleCheck.provider(new ProviderFactory(this, 35));
    settingsManager = DoubleCheck.provider(new ProviderFactory(this, 36));
    shareProvider = DoubleCheck.provider(new ProviderFactory(this, 37));
    sessionScope = DoubleCheck.provider(new ProviderFactory(this, 38));
    playbackConfig = DoubleCheck.provider(new ProviderFactory(this, 39));
    tempoManager = DoubleCheck.provider(new ProviderFactory(this, 40));
    diagnosticsEnabled = DoubleCheck.provider(new ProviderFactory(this, 41));
    mediaQueueStore = DoubleCheck.provider(new ProviderFactory(this, 42));
    playerState = DoubleCheck.provider(new ProviderFactory(this, 43));
    downloadRepository = DoubleCheck.provider(new ProviderFactory(this, 44));
    reviewStore = DoubleCheck.provider(new ProviderFactory(this, 45));
    notificationRouter = DoubleCheck.provider(new ProviderFactory(this, 46));
    eventBusProvider = DoubleCheck.provider(new ProviderFactory(this, 47));
    scopeProvider = DoubleCheck.provider(new ProviderFactory(this, 48));
    sleepTimerProvider = DoubleCheck.provider(new ProviderFactory(this, 49));
    // Id 50 is wrapped the same way, in one step.
    lazyFeatures = DoubleCheck.provider(new ProviderFactory(this, 50));
  }

  // Not in the build yet (tracking.EventTracker): the helper below joins once it is.
//PENDING  /**
//PENDING   * Builds a new EventTracker on each call. The navigationHandler result must be a
//PENDING   * NavigationHandler or the cast throws.
//PENDING   */
//PENDING  public static EventTracker createEventTracker(SingletonComponent component) {
//PENDING    return new EventTracker((NavigationHandler) component.navigationHandler.get());
//PENDING  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Returns a new builder on each call, each carrying this same component.
    return new ComponentBuilders.ActivityRetainedCBuilder(this);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Returns a new builder on each call for service components, each carrying this same
    // component.
    return new ComponentBuilders.ServiceCBuilder(this);
  }
}
