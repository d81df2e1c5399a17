/*
 * Builds the app's dependency graph and fills the application's fields from it, all before
 * Application.onCreate runs. The component manager runs its supplier to create a
 * SingletonComponent around this application's context module. hiltInternalInject casts that
 * component and this object to their concrete types, copies singletons into the AimiApp fields,
 * and builds the worker factory map and the referral manager. The injected flag makes any later
 * call do nothing.
 */
package app.di;

import android.app.Application;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import fm.aimi.android.app.AimiApp;
import fm.aimi.android.app.media.MediaClient;

import app.logs.AmosMessageLogger;
import app.logs.LogcatManager;
import app.preferences.AimiPreferences;

import com.android.installreferrer.api.InstallReferrerClient;

import telemetry.Telemetry;

import referral.ReferralManager;

import version.VersionPersistence;

public abstract class AimiApplicationBase extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;
  /**
   * The supplier captures this, so the graph built from it is tied to this Application instance.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          () -> new SingletonComponent(new ApplicationContextModule(this)));

  public GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // Worker class name followed by its factory provider.
      Object[] workerEntries = new Object[2];
      workerEntries[0] = "fm.aimi.android.app.media.DownloadManagementWorker";
      // These casts require the generated component to be a SingletonComponent and this object to
      // be an AimiApp; otherwise a ClassCastException is thrown.
      AimiAppInjector injector = (AimiAppInjector) generatedComponent();
      AimiApp app = (AimiApp) this;
      SingletonComponent singletonComponent = (SingletonComponent) injector;

      app.logExporter = (LogcatManager) singletonComponent.logExporter.get();
      app.telemetryRepository = (Telemetry) singletonComponent.telemetryRepository.get();
      app.mediaClient = (MediaClient) singletonComponent.mediaClient.get();

      // The assignment inside the argument fills workerEntries[1] before the map is built, so
      // both slots are set by then.
      ImmutableMap workerFactories = ImmutableMap.of((String) workerEntries[0], workerEntries[1] = singletonComponent.eventProvider);
      // The map holds one entry, from the DownloadManagementWorker class name to the eventProvider
      // itself. That name is the only key the resulting worker factory is given.
      app.hiltWorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories);
      // The ReferralManager is built here rather than taken from a provider. telemetryRepository
      // and aimiPreferences are DoubleCheck-wrapped, so it gets the same instances that are
      // assigned to the app fields.
      app.referralManager = new ReferralManager((InstallReferrerClient) singletonComponent.referralManager.get(), (Telemetry) singletonComponent.telemetryRepository.get(), (AimiPreferences) singletonComponent.aimiPreferences.get());
      app.aimiPreferences = (AimiPreferences) singletonComponent.aimiPreferences.get();
      app.amosMessageLogger = (AmosMessageLogger) singletonComponent.amosMessageLogger.get();
      app.versionPersistence = (VersionPersistence) singletonComponent.versionPersistence.get();
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so any subclass whose onCreate calls super first finds
    // its fields already set.
    hiltInternalInject();
    super.onCreate();
  }
}
