/*
 * Records a crash-report custom key each time any activity pauses, so a later crash report shows
 * when the app last headed to the background. The value is SystemClock.elapsedRealtime,
 * milliseconds since boot counting deep sleep, so it is comparable across sleep but not across
 * reboots. Every other lifecycle callback is empty.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import reporting.CrashReporting

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        with(CrashReporting.crashlytics()) {
            setCustomKey("last_entered_background_millisecond", SystemClock.elapsedRealtime())
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
