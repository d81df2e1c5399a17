// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal, refused by the registry): keeps the
// log level the app sets at start and logs the app id at it; no push service is reached.
package com.onesignal

import android.content.Context
import timber.log.Timber

object OneSignal {
    enum class LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private var logLevel: LOG_LEVEL = LOG_LEVEL.WARN

    @JvmStatic
    fun setLogLevel(logLevel: LOG_LEVEL, visualLogLevel: LOG_LEVEL) {
        this.logLevel = logLevel
    }

    @JvmStatic
    fun initWithContext(context: Context) {
    }

    @JvmStatic
    fun setAppId(appId: String) {
        if (logLevel >= LOG_LEVEL.INFO) Timber.i("Push set up for %s", appId)
    }
}
