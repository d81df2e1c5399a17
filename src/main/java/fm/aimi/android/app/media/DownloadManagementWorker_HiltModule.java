package fm.aimi.android.app.media;

import Q1.b_2;

public interface DownloadManagementWorker_HiltModule {
    /**
     * Exposes the assisted factory under the Q1.b_2 type it extends.
     */
    b_2 bind(DownloadManagementWorker_AssistedFactory downloadManagementWorker_AssistedFactory);
}
