/*
 * Makes the PKCE pair for one login at construction and later trades an authorization code for
 * tokens. The verifier stays private and only its S256 challenge is public; getToken adds the
 * given headers to the token request and starts it with the caller's callback.
 */
package pkce

import android.util.Base64
import app.support.session.ApiClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * PKCE for one login: a random code verifier and its S256 challenge; [getToken] trades the
 * authorization code for tokens with the verifier.
 */
class PkceParams(
    private val apiClient: ApiClient,
    private val redirectUri: String,
    private val headers: Map<String, String>,
) {
    /**
     * This must stay above codeChallenge, which hashes it during initialization. 32 random bytes
     * encode to 43 URL-safe characters.
     */
    private val codeVerifier: String = ByteArray(32).also { SecureRandom().nextBytes(it) }.let(::encode)
    val codeChallenge: String =
        encode(MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII)))

    fun getToken(authorizationCode: String, callback: Callback<Credentials, AuthenticationException>) {
        // The token request must carry the same verifier whose challenge this instance exposed.
        val request = apiClient.client.token(authorizationCode, codeVerifier, redirectUri)
        for ((name, value) in headers) request.addHeader(name, value)
        request.start(callback)
    }

    /**
     * With no padding or line breaks, a 32-byte SHA-256 digest also becomes 43 characters.
     */
    private fun encode(bytes: ByteArray) =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
