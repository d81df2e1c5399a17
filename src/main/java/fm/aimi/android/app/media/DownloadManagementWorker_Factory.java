/*
 * Assembles DownloadManagementWorker objects. The Context and WorkerParameters come from the
 * caller, and the repository, persistence, feature monitor and preferences come from four stored
 * providers. It does not implement Provider, since get needs those two run-time arguments; the
 * assisted factory impl calls it. Every get reads each provider again, so sharing depends on the
 * providers' own scoping.
 */
package fm.aimi.android.app.media;

import auth.FeatureProviderMonitor;

import playback.store.PlaybackPersistence;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.amos.data.PlaybackRepository;

import dagger.internal.Provider;

import app.preferences.AimiPreferences;

public final class DownloadManagementWorker_Factory {
    /**
     * Must yield a PlaybackRepository; get casts its value to that type.
     */
    private final Provider amosApiProvider;
    private final Provider aimiPreferencesProvider;
    private final Provider featureProviderMonitorProvider;
    private final Provider playbackPersistenceProvider;

    /**
     * The argument order is amos API, persistence, feature monitor, preferences, which differs
     * from the field order, so pass providers by position with care.
     */
    public DownloadManagementWorker_Factory(Provider amosApiProvider, Provider playbackPersistenceProvider, Provider featureProviderMonitorProvider, Provider aimiPreferencesProvider) {
        this.amosApiProvider = amosApiProvider;
        this.playbackPersistenceProvider = playbackPersistenceProvider;
        this.featureProviderMonitorProvider = featureProviderMonitorProvider;
        this.aimiPreferencesProvider = aimiPreferencesProvider;
    }

    public static DownloadManagementWorker_Factory create(javax.inject.Provider amosApiProvider, javax.inject.Provider playbackPersistenceProvider, javax.inject.Provider featureProviderMonitorProvider, javax.inject.Provider aimiPreferencesProvider) {
        return new DownloadManagementWorker_Factory(dagger.internal.Providers.asDaggerProvider(amosApiProvider), dagger.internal.Providers.asDaggerProvider(playbackPersistenceProvider), dagger.internal.Providers.asDaggerProvider(featureProviderMonitorProvider), dagger.internal.Providers.asDaggerProvider(aimiPreferencesProvider));
    }

    public static DownloadManagementWorker_Factory create(Provider amosApiProvider, Provider playbackPersistenceProvider, Provider featureProviderMonitorProvider, Provider aimiPreferencesProvider) {
        return new DownloadManagementWorker_Factory(amosApiProvider, playbackPersistenceProvider, featureProviderMonitorProvider, aimiPreferencesProvider);
    }

    /**
     * Only forwards to the worker constructor, with the two run-time arguments first and the four
     * dependencies after them.
     */
    public static DownloadManagementWorker newInstance(Context context, WorkerParameters workerParameters, PlaybackRepository playbackRepository, PlaybackPersistence playbackPersistence, FeatureProviderMonitor featureProviderMonitor, AimiPreferences aimiPreferences) {
        return new DownloadManagementWorker(context, workerParameters, playbackRepository, playbackPersistence, featureProviderMonitor, aimiPreferences);
    }

    /**
     * context and workerParameters pass through unchanged. A provider value of the wrong type
     * throws ClassCastException here.
     */
    public DownloadManagementWorker get(Context context, WorkerParameters workerParameters) {
        return newInstance(context, workerParameters, (PlaybackRepository) this.amosApiProvider.get(), (PlaybackPersistence) this.playbackPersistenceProvider.get(), (FeatureProviderMonitor) this.featureProviderMonitorProvider.get(), (AimiPreferences) this.aimiPreferencesProvider.get());
    }
}
