package reporting

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics

/** The crash reporter the activity tracker records its keys to. */
object CrashReporting {
    fun crashlytics(): FirebaseCrashlytics = Firebase.crashlytics
}
