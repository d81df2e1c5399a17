// Stand-in for the Auth0 sign-in service (the tenant's universal login page and its token
// endpoint). It keeps accounts registered with it, answers the login page for a known email and
// password with an authorization code (any other login is refused with access_denied), trades a
// code for tokens after checking the PKCE verifier, renews tokens with a refresh token, and answers
// the logout page with the redirect back to the app (it keeps no browser session). Its id tokens
// carry the claims the app reads and are signed with HS256 under a secret made at start. It only
// answers hosts on this machine (localhost, 127.0.0.1).
package network

import android.net.Uri
import android.util.Base64
import com.auth0.android.request.HttpMethod
import com.auth0.android.request.RequestOptions
import com.auth0.android.request.ServerResponse
import java.io.IOException
import java.net.URI
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

object SignInService {
    private const val CLAIMS = "https://aimidev.net/"
    private const val TOKEN_LIFETIME_SECONDS = 86400L

    class Account(val email: String, val password: String, val uid: String, val role: String, val name: String?)

    private class Grant(val account: Account, val challenge: String, val redirectUri: String, val clientId: String)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val codes = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, Account>()
    private val secret = random(32)

    /** Adds an account that the login page will accept; [role] is "aimi_admin" or "aimi_user". */
    fun register(email: String, password: String, uid: String, role: String = "aimi_user", name: String? = null) {
        accounts[email.lowercase()] = Account(email, password, uid, role, name)
    }

    /**
     * The login page: a person enters [email] and [password] on the page opened at [authorizeUri].
     * Returns the redirect URI the page sends the browser to.
     */
    fun authorize(authorizeUri: Uri, email: String, password: String): Uri {
        checkHost(authorizeUri.host)
        val redirect = Uri.parse(authorizeUri.getQueryParameter("redirect_uri") ?: throw IOException("no redirect_uri"))
        val state = authorizeUri.getQueryParameter("state")
        val account = accounts[email.lowercase()]
        val builder = redirect.buildUpon()
        if (account == null || account.password != password) {
            builder.appendQueryParameter("error", "access_denied")
            builder.appendQueryParameter("error_description", "Wrong email or password.")
        } else {
            if (authorizeUri.getQueryParameter("code_challenge_method") != "S256") throw IOException("PKCE S256 required")
            val code = random(24)
            codes[code] = Grant(
                account,
                authorizeUri.getQueryParameter("code_challenge") ?: throw IOException("no code_challenge"),
                redirect.toString(),
                authorizeUri.getQueryParameter("client_id") ?: throw IOException("no client_id"),
            )
            builder.appendQueryParameter("code", code)
        }
        if (state != null) builder.appendQueryParameter("state", state)
        return builder.build()
    }

    /** The logout page opened at [logoutUri]: returns the redirect back to the app. */
    fun logout(logoutUri: Uri): Uri {
        checkHost(logoutUri.host)
        return Uri.parse(logoutUri.getQueryParameter("returnTo") ?: throw IOException("no returnTo"))
    }

    /** The service's HTTP API, as reached through the Auth0 SDK's networking client. */
    fun handle(url: String, options: RequestOptions): ServerResponse {
        val uri = URI(url)
        checkHost(uri.host)
        if (uri.path != "/oauth/token" || options.method !is HttpMethod.POST) {
            return json(404, JSONObject().put("error", "not_found").put("error_description", "Not found"))
        }
        val params = options.parameters
        return when (params["grant_type"]) {
            "authorization_code" -> {
                val grant = codes.remove(params["code"]?.toString())
                    ?: return invalidGrant("Invalid authorization code")
                if (grant.clientId != params["client_id"] || grant.redirectUri != params["redirect_uri"]) {
                    return invalidGrant("Invalid client or redirect_uri")
                }
                val verifier = params["code_verifier"]?.toString() ?: return invalidGrant("Missing code_verifier")
                if (s256(verifier) != grant.challenge) return invalidGrant("Failed to verify code verifier")
                tokens(grant.account, grant.clientId, uri.host)
            }
            "refresh_token" -> {
                val account = refreshTokens[params["refresh_token"]?.toString()]
                    ?: return invalidGrant("Unknown or invalid refresh token.")
                tokens(account, params["client_id"].toString(), uri.host)
            }
            else -> json(400, JSONObject().put("error", "unsupported_grant_type").put("error_description", "Unsupported grant type"))
        }
    }

    private fun tokens(account: Account, clientId: String, host: String): ServerResponse {
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", "https://$host/")
            .put("sub", "auth0|" + account.uid)
            .put("aud", clientId)
            .put("iat", now)
            .put("exp", now + TOKEN_LIFETIME_SECONDS)
            .put(CLAIMS + "uid", account.uid)
            .put(CLAIMS + "email", account.email)
            .put(CLAIMS + "role", account.role)
            .put("email", account.email)
            .put("name", account.name ?: account.email)
            .put("nickname", account.email.substringBefore('@'))
            .put("picture", "https://$host/avatar/${account.uid}.png")
        val refreshToken = random(32)
        refreshTokens[refreshToken] = account
        return json(
            200,
            JSONObject()
                .put("id_token", sign(claims))
                .put("access_token", random(32))
                .put("token_type", "Bearer")
                .put("refresh_token", refreshToken)
                .put("expires_in", TOKEN_LIFETIME_SECONDS)
                .put("scope", "openid profile email offline_access"),
        )
    }

    private fun sign(claims: JSONObject): String {
        val header = encode(JSONObject().put("alg", "HS256").put("typ", "JWT").toString().toByteArray())
        val body = encode(claims.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        return "$header.$body." + encode(mac.doFinal("$header.$body".toByteArray()))
    }

    private fun invalidGrant(description: String) =
        json(403, JSONObject().put("error", "invalid_grant").put("error_description", description))

    private fun json(status: Int, body: JSONObject) =
        ServerResponse(status, body.toString().byteInputStream(), mapOf("Content-Type" to listOf("application/json")))

    private fun checkHost(host: String?) {
        if (host != "localhost" && host != "127.0.0.1") throw IOException("Unknown host: $host")
    }

    private fun s256(verifier: String) =
        encode(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))

    private fun random(bytes: Int) = encode(ByteArray(bytes).also { SecureRandom().nextBytes(it) })

    private fun encode(bytes: ByteArray) =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
