// Stand-in for LaunchDarkly's LDClient (the LaunchDarkly SDK is not served by the registry, and
// its flag service is not reached). Flag values come from an offline source: the app asset
// launchdarkly/flags.json, {"flags": {key: value}, "rules": [{"attribute", "value", "flags"}]}.
// A rule's flags apply to a context whose attribute has that value; a flag missing from the file
// gives the caller's default. One client per process, as in the SDK: init again, or identify,
// switches it to another context.
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.sdk.LDContext
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import org.json.JSONObject

class LDClient private constructor(private val source: JSONObject, private val config: LDConfig) {
    @Volatile
    var context: LDContext? = null
        private set

    private fun identify(context: LDContext): Future<Void?> {
        this.context = context
        return CompletableFuture.completedFuture(null)
    }

    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean =
        (value(flagKey) as? Boolean) ?: defaultValue

    fun stringVariation(flagKey: String, defaultValue: String?): String? =
        (value(flagKey) as? String) ?: defaultValue

    private fun value(flagKey: String): Any? {
        val context = context
        val rules = source.optJSONArray("rules")
        if (context != null && rules != null) {
            for (i in 0 until rules.length()) {
                val rule = rules.getJSONObject(i)
                val flags = rule.getJSONObject("flags")
                if (context.getValue(rule.getString("attribute")) == rule.getString("value") && flags.has(flagKey)) {
                    return flags.get(flagKey)
                }
            }
        }
        return source.optJSONObject("flags")?.opt(flagKey)
    }

    companion object {
        private var instance: LDClient? = null

        @JvmStatic
        @Synchronized
        fun init(application: Application, config: LDConfig, context: LDContext): Future<LDClient> {
            val client = instance ?: LDClient(read(application), config).also { instance = it }
            client.identify(context)
            return CompletableFuture.completedFuture(client)
        }

        private fun read(application: Application): JSONObject =
            try {
                application.assets.open("launchdarkly/flags.json").bufferedReader().use { JSONObject(it.readText()) }
            } catch (e: java.io.IOException) {
                JSONObject()
            }
    }
}
