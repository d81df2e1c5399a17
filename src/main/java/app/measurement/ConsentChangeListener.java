/*
 * Listens for shared-preference changes and schedules an upload only when the "IABTCF_TCString"
 * key changes.
 */
package app.measurement;

import android.content.SharedPreferences;

import R5.B_2;

public final class ConsentChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public AppMeasurementApp appRef;

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored. Putting the literal first also keeps a null key from throwing.
        if ("IABTCF_TCString".equals(key)) {
            AppMeasurementApp appMeasurementApp = this.appRef;
            appMeasurementApp.logger().debug.log("IABTCF_TCString change picked up in listener.");
            UploadScheduler uploadScheduler = appMeasurementApp.uploadScheduler;
            B_2.h(uploadScheduler);
            // Each matching change is logged at debug level first, then schedule(500L) is called
            // on the app's upload scheduler.
            uploadScheduler.schedule(500L);
        }
    }
}
