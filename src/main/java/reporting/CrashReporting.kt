package reporting

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics

/** The crash reporter that keeps crash context (custom keys). */
object CrashReporting {
    @JvmStatic
    fun crashlytics(): FirebaseCrashlytics = Firebase.crashlytics
}
