// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the registry does
// not serve. Nothing is sent anywhere: it keeps the events, user id and user properties the app
// gives it, so the app runs and tests can read them back.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap

class FirebaseAnalytics internal constructor() {
    /** One logged event: its name and a copy of its parameters. */
    data class Event(val name: String, val params: Bundle)

    val events: MutableList<Event> = CopyOnWriteArrayList()
    val userProperties: MutableMap<String, String> = ConcurrentHashMap()

    @Volatile
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        events += Event(name, Bundle(params ?: Bundle.EMPTY))
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
    }
}

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
