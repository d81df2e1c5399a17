package app.remoteconfig

import app.model2.AimiUser
import com.launchdarkly.sdk.android.LDClient

/**
 * The remote config for one signed-in user (or the signed-out device): feature flags and endpoint
 * URLs read from the LaunchDarkly client, each falling back to the caller's default. [user] is
 * the account it was made for, null when signed out.
 */
class RemoteConfig(private val client: LDClient, val user: AimiUser?) : RemoteConfigSource {
    override fun getConfig(): RemoteConfig = this

    /** Ratios are not configured remotely: the given one stands. */
    override fun adjustRatio(ratio: Double): Double = ratio

    /** The flag's value for this user; [fallback] when the flag is not set. */
    override fun isEnabled(feature: SessionInfo, suspendFirst: Boolean, fallback: Boolean): Boolean =
        client.boolVariation(feature.key as String, fallback)

    override fun getEnvironment(): String = if (client.context?.anonymous != false) "anonymous" else "user"

    /** The endpoint's URL for this user; [default] when none is configured. */
    override fun resolveUrl(endpoint: EndpointUrl, default: String): String =
        client.stringVariation(endpoint.key as String, default) ?: default
}
