/*
 * Builds a new DownloadManagementWorker on each create call. It uses the context and parameters
 * passed in plus four dependencies read through the providers of componentFactory.module. The
 * casts fix the type each provider must yield; for example, userSession must give a
 * PlaybackPersistence.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.amos.data.PlaybackRepository;
import app.preferences.AimiPreferences;

import auth.FeatureProviderMonitor;

import fm.aimi.android.app.media.DownloadManagementWorker;
import fm.aimi.android.app.media.DownloadManagementWorker_AssistedFactory;

import playback.store.PlaybackPersistence;

public final class DownloadManagementWorkerFactory
    implements DownloadManagementWorker_AssistedFactory {
  public final ProviderFactory componentFactory;

  public DownloadManagementWorkerFactory(ProviderFactory providerFactory) {
    this.componentFactory = providerFactory;
  }

  @Override
  public final androidx.work.ListenableWorker create(Context context, WorkerParameters workerParams) {
    return new DownloadManagementWorker(
        context,
        workerParams,
        (PlaybackRepository) this.componentFactory.module.playbackQueue.get(),
        (PlaybackPersistence) componentFactory.module.userSession.get(),
        (FeatureProviderMonitor) componentFactory.module.deviceInfo.get(),
        (AimiPreferences) componentFactory.module.aimiPreferences.get());
  }
}
