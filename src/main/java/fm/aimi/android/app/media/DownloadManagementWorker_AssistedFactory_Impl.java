/*
 * Implements the assisted factory by passing each create call to
 * DownloadManagementWorker_Factory.get, which adds the injected dependencies to the caller's
 * Context and WorkerParameters.
 */
package fm.aimi.android.app.media;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.di.providers.SwitchingProvider;
import dagger.internal.Provider;

public final class DownloadManagementWorker_AssistedFactory_Impl implements DownloadManagementWorker_AssistedFactory {
    private final DownloadManagementWorker_Factory delegateFactory;

    public DownloadManagementWorker_AssistedFactory_Impl(DownloadManagementWorker_Factory downloadManagementWorker_Factory) {
        this.delegateFactory = downloadManagementWorker_Factory;
    }

    /**
     * Both static helpers wrap a new impl in a SwitchingProvider with id 0. They differ only in
     * the declared return type, javax.inject.Provider or Dagger's Provider.
     */
    public static javax.inject.Provider create(DownloadManagementWorker_Factory downloadManagementWorker_Factory) {
        return new SwitchingProvider(0, new DownloadManagementWorker_AssistedFactory_Impl(downloadManagementWorker_Factory));
    }

    public static Provider createFactoryProvider(DownloadManagementWorker_Factory downloadManagementWorker_Factory) {
        return new SwitchingProvider(0, new DownloadManagementWorker_AssistedFactory_Impl(downloadManagementWorker_Factory));
    }

    @Override
    public DownloadManagementWorker create(Context context, WorkerParameters workerParameters) {
        return this.delegateFactory.get(context, workerParameters);
    }
}
