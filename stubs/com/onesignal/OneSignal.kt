// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal, refused by the registry): keeps the
// log levels, application context and app id the app sets at start; no push service is reached.
package com.onesignal

import android.content.Context
import timber.log.Timber

object OneSignal {
    enum class LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    var logLevel: LOG_LEVEL = LOG_LEVEL.WARN
        private set
    var visualLogLevel: LOG_LEVEL = LOG_LEVEL.NONE
        private set
    var appContext: Context? = null
        private set
    var appId: String? = null
        private set

    @JvmStatic
    fun setLogLevel(logLevel: LOG_LEVEL, visualLogLevel: LOG_LEVEL) {
        this.logLevel = logLevel
        this.visualLogLevel = visualLogLevel
    }

    @JvmStatic
    fun initWithContext(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun setAppId(appId: String) {
        this.appId = appId
        if (logLevel >= LOG_LEVEL.INFO) Timber.i("Push set up for %s", appId)
    }
}
