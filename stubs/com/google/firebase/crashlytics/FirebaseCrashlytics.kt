// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the registry
// does not serve. Nothing is sent anywhere: it keeps what the app gives it (custom keys, log lines,
// user id; recorded exceptions are dropped) so the app runs and tests can read it back.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor() {
    val customKeys: MutableMap<String, Any> = ConcurrentHashMap()
    val logs: MutableList<String> = CopyOnWriteArrayList()

    @Volatile
    var userId: String? = null
        private set

    fun setCustomKey(key: String, value: Long) {
        customKeys[key] = value
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun log(message: String) {
        logs += message
    }

    fun recordException(throwable: Throwable) {
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
