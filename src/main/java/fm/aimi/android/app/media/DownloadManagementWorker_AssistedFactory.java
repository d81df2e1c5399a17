package fm.aimi.android.app.media;

import Q1.b_2;

import android.content.Context;

import androidx.work.WorkerParameters;

import y3.r_2;

public interface DownloadManagementWorker_AssistedFactory extends b_2 {
    /**
     * Implementations may narrow the return type; the Impl returns DownloadManagementWorker.
     */
    @Override
    r_2 create(Context context, WorkerParameters workerParameters);
}
