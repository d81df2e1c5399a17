/*
 * Declares the Hilt WorkManager assisted factory for this worker. create takes the Context and
 * WorkerParameters at run time and returns a ListenableWorker.
 */
package fm.aimi.android.app.media;

import androidx.hilt.work.WorkerAssistedFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.work.ListenableWorker;

public interface DownloadManagementWorker_AssistedFactory extends WorkerAssistedFactory<ListenableWorker> {
    @Override
    ListenableWorker create(Context context, WorkerParameters workerParameters);
}
