/*
 * Handles the redirect of one browser login, and reports every outcome to the one callback. The
 * caller fills parameters (including "state") and pkce before the redirect arrives: resume
 * compares the returned state with that entry, then trades the code for tokens through pkce.
 */
package app.support.session

import android.content.Intent
import app.config.ClientConfig
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import pkce.PkceParams
import signin.StartTimeCallback

/**
 * One browser login (Auth0's OAuth manager role): the authorize parameters and headers, the PKCE
 * pair, and the handling of the redirect, which checks the state and trades the code for tokens.
 */
internal class LoginManager(
    config: ClientConfig,
    val callback: StartTimeCallback,
    params: Map<String, String>,
    val options: PackageManagerWrapper,
) : ResumableAuth {
    val headers = mutableMapOf<String, String>()
    val parameters = LinkedHashMap(params)
    var pkce: PkceParams? = null
    var idTokenIssuer: String? = null
    val apiClient = ApiClient(config)

    override fun resume(intent: Intent): Boolean {
        val uri = intent.data ?: return false
        val error = uri.getQueryParameter("error")
        if (error != null) {
            callback.onFailure(AuthenticationException(error, uri.getQueryParameter("error_description") ?: error))
            // A failure still returns true, so WebAuthState drops this login.
            return true
        }
        // A null stored state matches only a redirect that has no state parameter, because both
        // sides are then null.
        if (uri.getQueryParameter("state") != parameters["state"]) {
            callback.onFailure(AuthenticationException("access_denied", "The received state is invalid. Try again."))
            return true
        }
        // With neither an error nor a code the result is false, so WebAuthState keeps this login
        // current.
        val code = uri.getQueryParameter("code") ?: return false
        pkce!!.getToken(code, object : Callback<Credentials, AuthenticationException> {
            override fun onSuccess(result: Credentials) = callback.onSuccess(result)
            override fun onFailure(error: AuthenticationException) = callback.onFailure(error)
        })
        return true
    }
}
