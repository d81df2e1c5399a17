/*
 * Holds a client id with a checked HTTPS domain URL, default HTTP options and an encoded telemetry
 * value, all fixed at construction. The constructor passes the raw domain to buildDomainUrl, which
 * forces an HTTPS scheme and parses it, and throws if no URL comes back. It then turns a small
 * name, version and environment map into JSON and stores it, Base64-encoded, in a
 * StringFlagHolder.
 */
package app.config

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import client.StringFlagHolder
import com.google.gson.Gson
import network.HttpOptions
import url.DomainUrl
import url.DomainUrlBuilder
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Locale

class ClientConfig(
    val clientId: String,
    domain: String?,
) {
    val domainUrl: DomainUrl
    val httpOptions: HttpOptions
    val telemetry: StringFlagHolder

    init {
        httpOptions = HttpOptions()

        val url = buildDomainUrl(domain)
        // A null domain and one the builder rejects both end here, so construction never finishes
        // without a domainUrl.
        domainUrl = url ?: throw IllegalArgumentException(
            String.format("Invalid domain url: '%s'", domain)
        )

        TextUtils.isEmpty("Auth0.Android")
        TextUtils.isEmpty("2.8.0")
        val env = HashMap<String, String?>()
        env["android"] = Build.VERSION.SDK_INT.toString()
        if (!TextUtils.isEmpty(null)) {
            env["auth0.android"] = null
        }

        telemetry = StringFlagHolder().apply {
            // URL_SAFE with NO_WRAP gives a single line that uses '-' and '_' in place of '+' and
            // '/'.
            value = String(
                Base64.encode(
                    Gson().toJson(
                        hashMapOf(
                            "name" to "Auth0.Android",
                            "version" to "2.8.0",
                            "env" to Collections.unmodifiableMap(env),
                        )
                    ).toByteArray(StandardCharsets.UTF_8),
                    Base64.URL_SAFE or Base64.NO_WRAP,
                ),
                StandardCharsets.UTF_8,
            )
        }
    }

    private fun buildDomainUrl(domain: String?): DomainUrl? {
        domain ?: return null

        val normalizedDomain = domain.lowercase(Locale.ROOT).let { input ->
            when {
                input.startsWith("http://") -> throw IllegalArgumentException(
                    "Invalid domain url: '$domain'. Only HTTPS domain URLs are supported. " +
                        "If no scheme is passed, HTTPS will be used."
                )

                input.startsWith("https://") -> input
                else -> "https://$input"
            }
        }

        return try {
            val builder = DomainUrlBuilder()
            builder.parse(null, normalizedDomain)
            builder.build()
        } catch (ex: IllegalArgumentException) {
            null
        }
    }
}
