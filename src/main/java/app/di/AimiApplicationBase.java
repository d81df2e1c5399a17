package app.di;

import android.app.Application;

import com.facebook.imagepipeline.producers.S_2;

import fm.aimi.android.app.AimiApp;
import fm.aimi.android.app.media.MediaClient;

import app.logs.AmosMessageLogger;
import app.logs.LogExporter;
import app.preferences.AimiPreferences;

import referrer.ReferralApi;

import telemetry.Telemetry;

import referral.ReferralManager;

import r6.t0_2;
import r6.w_2;

import version.VersionPersistence;

public abstract class AimiApplicationBase extends Application implements k8.b_2 {
  private boolean injected = false;
  private final i8.f_2 componentManager =
      new i8.f_2(
          new S_2(21, this));

  public k8.b_2 componentManager() {
    return getComponentManager();
  }

  public final i8.f_2 getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public void hiltInternalInject() {
    // Runs injection only once; later calls return without touching any field.
    if (!injected) {
      injected = true;
      // Worker class name followed by its factory provider.
      Object[] workerEntries = new Object[2];
      workerEntries[0] = "fm.aimi.android.app.media.DownloadManagementWorker";
      AimiAppInjector injector = (AimiAppInjector) generatedComponent();
      AimiApp app = (AimiApp) this;
      SingletonComponent singletonComponent = (SingletonComponent) injector;

      app.logExporter = (LogExporter) singletonComponent.logExporter.get();
      app.telemetryRepository = (Telemetry) singletonComponent.telemetryRepository.get();
      app.mediaClient = (MediaClient) singletonComponent.mediaClient.get();

      // The assignment inside the argument fills workerEntries[1] before t0_2.g reads the array
      // below, so both slots are set by then.
      w_2.h("fm.aimi.android.app.media.DownloadManagementWorker", workerEntries[1] = singletonComponent.eventProvider);
      t0_2 workerFactories = t0_2.g(1, workerEntries, null);
      app.hiltWorkerFactory = new Q1.a_2(workerFactories);
      // A new ReferralManager is built for each injection from three singleton providers.
      app.referralManager = new ReferralManager((ReferralApi) singletonComponent.referralManager.get(), (Telemetry) singletonComponent.telemetryRepository.get(), (AimiPreferences) singletonComponent.aimiPreferences.get());
      app.aimiPreferences = (AimiPreferences) singletonComponent.aimiPreferences.get();
      app.amosMessageLogger = (AmosMessageLogger) singletonComponent.amosMessageLogger.get();
      app.versionPersistence = (VersionPersistence) singletonComponent.versionPersistence.get();
    }
  }

  @Override
  public void onCreate() {
    // Fields are filled before super.onCreate runs.
    hiltInternalInject();
    super.onCreate();
  }
}
