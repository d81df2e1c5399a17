package crashreporting

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics

/** The crash reporter the navigation records its route keys to. */
fun crashReporter(): FirebaseCrashlytics = Firebase.crashlytics
