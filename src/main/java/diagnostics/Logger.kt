package diagnostics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics

/** The log that goes with crash reports. */
fun logger(): FirebaseCrashlytics = Firebase.crashlytics
