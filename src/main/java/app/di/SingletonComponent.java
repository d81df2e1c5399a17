package app.di;

import auth.NavigationHandler;

import tracking.EventTracker;

/**
 * Application-wide component: every provider field is final and assigned once in the constructor,
 * so the set of bindings cannot change after construction.
 */
public final class SingletonComponent
    implements i8.c_2, i8.g_2, k8.a_2, AimiAppInjector {
  public final SingletonComponent self;

  public final i2.h_2 applicationModule;

  public final l8.d_2 serviceProvider;
  public final l8.d_2 repositoryProvider;

  public final l8.d_2 logExporter;

  public final l8.d_2 telemetryRepository;

  public final l8.d_2 networkClient;

  public final l8.d_2 mediaClient;

  public final l8.d_2 versionPersistence;

  public final l8.d_2 cacheProvider;

  public final l8.d_2 aimiPreferences;

  public final l8.d_2 workerProvider;

  public final l8.d_2 storageProvider;

  public final l8.d_2 authProvider;

  public final l8.d_2 recommendationSource;

  public final l8.d_2 playbackQueue;

  public final l8.d_2 userSession;

  public final l8.d_2 reviewProvider;

  public final l8.d_2 ratingProvider;

  public final l8.d_2 shareProvider2;

  public final l8.d_2 profileProvider;

  public final l8.d_2 navigationHandler;

  public final l8.d_2 deviceInfo;

  public final l8.d_2 eventProvider;

  public final l8.d_2 referralManager;

  public final l8.d_2 amosMessageLogger;

  public final l8.d_2 coroutineContext;

  public final l8.d_2 dispatchers;

  public final l8.d_2 storeProvider;

  public final l8.d_2 searchRepository;

  public final l8.d_2 sessionProvider;

  public final l8.d_2 licenseProvider;

  public final l8.d_2 loggerProvider;

  public final l8.d_2 navigator;

  public final l8.d_2 clock;

  public final l8.d_2 accountProvider;

  public final l8.d_2 accountLoader;

  public final l8.d_2 deepLinksManager;

  public final l8.d_2 settingsManager;

  public final l8.d_2 shareProvider;

  public final l8.d_2 sessionScope;

  public final l8.d_2 playbackConfig;

  public final l8.d_2 tempoManager;

  public final l8.d_2 diagnosticsEnabled;

  public final l8.d_2 mediaQueueStore;

  public final l8.d_2 playerState;

  public final l8.d_2 downloadRepository;

  public final l8.d_2 reviewStore;

  public final l8.d_2 notificationRouter;

  public final l8.d_2 eventBusProvider;

  public final l8.d_2 scopeProvider;

  public final l8.d_2 sleepTimerProvider;

  public final l8.d_2 lazyFeatures;

  public SingletonComponent(i2.h_2 applicationModule) {
    this.self = this;
    this.applicationModule = applicationModule;

    // Each provider is tied to this component and a binding id. Ids 0 to 50 each appear exactly
    // once across this constructor, in no particular order; reusing an id would give two fields
    // the same binding.
    serviceProvider = k.c_2.r(this, 2);
    repositoryProvider = k.c_2.r(this, 1);
    logExporter = k.c_2.r(this, 0);
    telemetryRepository = k.c_2.r(this, 3);
    networkClient = k.c_2.r(this, 5);
    mediaClient = k.c_2.r(this, 4);
    versionPersistence = k.c_2.r(this, 9);
    cacheProvider = k.c_2.r(this, 11);
    aimiPreferences = k.c_2.r(this, 10);
    workerProvider = k.c_2.r(this, 12);
    storageProvider = k.c_2.r(this, 13);
    authProvider = k.c_2.r(this, 8);
    recommendationSource = k.c_2.r(this, 14);
    playbackQueue = k.c_2.r(this, 7);
    userSession = k.c_2.r(this, 15);
    reviewProvider = k.c_2.r(this, 18);
    ratingProvider = k.c_2.r(this, 19);
    shareProvider2 = k.c_2.r(this, 21);
    profileProvider = k.c_2.r(this, 20);
    navigationHandler = k.c_2.r(this, 17);
    deviceInfo = k.c_2.r(this, 16);
    // Provider that keeps the first instance; b starts at the uninitialized marker c.
    ProviderFactory eventFactory = new ProviderFactory(this, 6);
    l8.e_2 singleCheck = new l8.e_2();
    singleCheck.b = l8.e_2.c;
    singleCheck.a = eventFactory;
    // eventProvider is what AimiApplicationBase registers as the DownloadManagementWorker factory,
    // so that factory is the first instance kept by this single-check provider.
    eventProvider = singleCheck;
    referralManager = k.c_2.r(this, 22);
    searchRepository = k.c_2.r(this, 27);
    sessionProvider = k.c_2.r(this, 28);
    storeProvider = k.c_2.r(this, 26);
    licenseProvider = k.c_2.r(this, 29);
    dispatchers = k.c_2.r(this, 25);
    loggerProvider = k.c_2.r(this, 30);
    coroutineContext = k.c_2.r(this, 24);
    amosMessageLogger = k.c_2.r(this, 23);
    accountProvider = k.c_2.r(this, 33);
    clock = k.c_2.r(this, 32);
    navigator = k.c_2.r(this, 31);
    accountLoader = k.c_2.r(this, 34);
    deepLinksManager = k.c_2.r(this, 35);
    settingsManager = k.c_2.r(this, 36);
    shareProvider = k.c_2.r(this, 37);
    sessionScope = k.c_2.r(this, 38);
    playbackConfig = k.c_2.r(this, 39);
    tempoManager = k.c_2.r(this, 40);
    diagnosticsEnabled = k.c_2.r(this, 41);
    mediaQueueStore = k.c_2.r(this, 42);
    playerState = k.c_2.r(this, 43);
    downloadRepository = k.c_2.r(this, 44);
    reviewStore = k.c_2.r(this, 45);
    notificationRouter = k.c_2.r(this, 46);
    eventBusProvider = k.c_2.r(this, 47);
    scopeProvider = k.c_2.r(this, 48);
    sleepTimerProvider = k.c_2.r(this, 49);
    // Only id 50 is wrapped through l8.a_2.a instead of k.c_2.r.
    lazyFeatures = l8.a_2.a(new ProviderFactory(this, 50));
  }

  /**
   * Builds a new EventTracker on each call. The navigationHandler result must be a
   * NavigationHandler or the cast throws.
   */
  public static EventTracker createEventTracker(SingletonComponent component) {
    return new EventTracker((NavigationHandler) component.navigationHandler.get());
  }
}
