/*
 * Exposes DownloadManagementWorker_AssistedFactory as a WorkerAssistedFactory through one bind
 * method.
 */
package fm.aimi.android.app.media;

import androidx.hilt.work.WorkerAssistedFactory;

public interface DownloadManagementWorker_HiltModule {
    WorkerAssistedFactory bind(DownloadManagementWorker_AssistedFactory downloadManagementWorker_AssistedFactory);
}
