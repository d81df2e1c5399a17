package fm.aimi.android.app

import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import timber.log.Timber

/** Sends warnings and errors logged through Timber to the crash reporter. */
private object CrashReportingTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int) = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Firebase.crashlytics.log(message)
        if (t != null) Firebase.crashlytics.recordException(t)
    }
}

/** The app's logging: the crash-reporting tree, planted once per process. */
fun ErrorLoggerSetup() {
    synchronized(CrashReportingTree) {
        if (CrashReportingTree !in Timber.forest()) Timber.plant(CrashReportingTree)
    }
}
