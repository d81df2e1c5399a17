package fm.aimi.android.app.media;

import auth.FeatureProviderMonitor;

import playback.store.PlaybackPersistence;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.amos.data.PlaybackRepository;

import app.di.providers.d_2;

import app.preferences.AimiPreferences;

/**
 * Not a d_2, because get takes a Context and WorkerParameters from the caller; the other four
 * dependencies come from providers.
 */
public final class DownloadManagementWorker_Factory {
    private final d_2 amosApiProvider;
    private final d_2 aimiPreferencesProvider;
    private final d_2 featureProviderMonitorProvider;
    private final d_2 playbackPersistenceProvider;

    public DownloadManagementWorker_Factory(d_2 amosApiProvider, d_2 playbackPersistenceProvider, d_2 featureProviderMonitorProvider, d_2 aimiPreferencesProvider) {
        this.amosApiProvider = amosApiProvider;
        this.playbackPersistenceProvider = playbackPersistenceProvider;
        this.featureProviderMonitorProvider = featureProviderMonitorProvider;
        this.aimiPreferencesProvider = aimiPreferencesProvider;
    }

    /**
     * Same as the d_2 overload, but each argument first goes through l5.a_2.o.
     */
    public static DownloadManagementWorker_Factory create(x9.a_2 amosApiProvider, x9.a_2 playbackPersistenceProvider, x9.a_2 featureProviderMonitorProvider, x9.a_2 aimiPreferencesProvider) {
        return new DownloadManagementWorker_Factory(l5.a_2.o(amosApiProvider), l5.a_2.o(playbackPersistenceProvider), l5.a_2.o(featureProviderMonitorProvider), l5.a_2.o(aimiPreferencesProvider));
    }

    public static DownloadManagementWorker_Factory create(d_2 amosApiProvider, d_2 playbackPersistenceProvider, d_2 featureProviderMonitorProvider, d_2 aimiPreferencesProvider) {
        return new DownloadManagementWorker_Factory(amosApiProvider, playbackPersistenceProvider, featureProviderMonitorProvider, aimiPreferencesProvider);
    }

    /**
     * Argument order must match DownloadManagementWorker's constructor.
     */
    public static DownloadManagementWorker newInstance(Context context, WorkerParameters workerParameters, PlaybackRepository playbackRepository, PlaybackPersistence playbackPersistence, FeatureProviderMonitor featureProviderMonitor, AimiPreferences aimiPreferences) {
        return new DownloadManagementWorker(context, workerParameters, playbackRepository, playbackPersistence, featureProviderMonitor, aimiPreferences);
    }

    public DownloadManagementWorker get(Context context, WorkerParameters workerParameters) {
        // Every call builds a new worker and calls all four providers once; a provider of the
        // wrong type throws ClassCastException here.
        return newInstance(context, workerParameters, (PlaybackRepository) this.amosApiProvider.get(), (PlaybackPersistence) this.playbackPersistenceProvider.get(), (FeatureProviderMonitor) this.featureProviderMonitorProvider.get(), (AimiPreferences) this.aimiPreferencesProvider.get());
    }
}
