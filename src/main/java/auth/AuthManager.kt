/*
 * Manages the app's sign-in state on top of a token store and a hosted login page opened in a
 * browser. A stored id token is decoded into a user account and published to userFlow, and
 * credentialsFlow merges userFlow with a callback flow started through credentialsCoroutine.
 * getHeaders and hasCredentials read the id token from storage on every call, while clear wipes
 * the credential keys, the header map and userFlow together. login and logout need an activity
 * from setActivity first; each builds a URI on the configured domain, registers a pending state in
 * WebAuthState.current, and hands the URI to BorderKt.startAuthentication.
 */
package auth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.config.ClientConfig
import app.flow.transform.BorderKt
import app.model2.AimiUser as UserAccount
import app.model2.UserRole
import app.remoteconfig.EndpointUrl
import app.support.session.LoginManager
import app.support.session.PackageManagerWrapper
import app.support.session.UserCallback
import app.support.session.WebAuthState
import authentication.AuthException
import callbacks.CallbackLambda
import com.auth0.android.jwt.JWT
import credentials.CredentialStore
import credentials.TokenStorage
import errors.LoginError
import fm.aimi.android.app.R
import java.net.URL
import java.security.SecureRandom
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import listeners.LoginListener
import logout.LogoutListener
import pkce.PkceParams
import logout.LogoutCallback
import scopes.ScopeHelper
import signin.StartTimeCallback
import tasks.TaskRunnable
import timber.log.Timber

/**
 * authOptions plays two roles: clear() removes keys from its storage, and getCredentials runs the
 * online fetch on its executor.
 */
internal class AuthManager(
    private val application: Application,
    private val storage: TokenStorage,
    private val config: ClientConfig,
    val authOptions: CredentialStore
) : NavigationHandler {

    /**
     * getHeaders returns this same mutable map to callers, and clear() empties it.
     */
    private val headers = mutableMapOf<String, String>()
    /**
     * Set through setActivity; while it is null, login and logout report an IllegalStateException
     * through their callback and do nothing else.
     */
    private var activity: Activity? = null

    /**
     * Starts at null, holds the user published by loadCredentials, and goes back to null in
     * clear().
     */
    private val userFlow = MutableStateFlow<UserAccount?>(null)

    /**
     * Collectors see every userFlow value and whatever the callback flow sends, minus any value
     * equal to the one just before it, so the same user arriving from both sources in a row is
     * delivered once. The callback flow is cold, so each new collection runs its own
     * getCredentials call.
     */
    override val credentialsFlow: Flow<UserAccount?> =
        merge(userFlow, callbackFlow<UserAccount?> { credentialsCoroutine(this@AuthManager) }).distinctUntilChanged()

    /**
     * Decodes the token's claims into an account. uid, email and role are required, and a null or
     * empty value throws AuthException. picture, name and nickname may be null, but a picture
     * value that is not a valid URL makes the URL constructor throw.
     */
    fun parseCredentials(accessToken: String): UserAccount {
        val jwt = JWT(accessToken)
        val uid = jwt.getClaim("https://aimidev.net/uid").asString()
        if (uid.isNullOrEmpty()) throw AuthException("Error getting uid from credentials", null as Throwable?)
        val email = jwt.getClaim("https://aimidev.net/email").asString()
        if (email.isNullOrEmpty()) throw AuthException("Error getting email from credentials", null as Throwable?)
        val role = jwt.getClaim("https://aimidev.net/role").asString()
        if (role.isNullOrEmpty()) throw AuthException("Error getting role from credentials", null as Throwable?)

        // A missing picture claim leaves the avatar null.
        val imageUrl = jwt.getClaim("picture").asString()?.let { URL(it) }
        val name = jwt.getClaim("name").asString()
        val nickname = jwt.getClaim("nickname").asString()

        // Only the exact role string aimi_admin maps to Admin; any other non-empty role becomes
        // User.
        val userRole =
            if (role == "aimi_admin") UserRole.Admin
            else UserRole.User

        return UserAccount(imageUrl, uid, email, accessToken, name, nickname, userRole)
    }

    override fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Only the id token key is checked, so an access token stored without an id token still counts
     * as signed out.
     */
    override fun hasCredentials(): Boolean {
        return storage.read("com.auth0.id_token") != null
    }

    /**
     * Each credential key is removed, then the cached headers are cleared, then null is published
     * so that credentialsFlow collectors see the sign-out.
     */
    override fun clear() {
        val store = authOptions.storage
        store.remove("com.auth0.access_token")
        store.remove("com.auth0.refresh_token")
        store.remove("com.auth0.id_token")
        store.remove("com.auth0.token_type")
        store.remove("com.auth0.expires_at")
        store.remove("com.auth0.scope")
        store.remove("com.auth0.cache_expires_at")
        clearHeaders()
        userFlow.value = null
    }

    /**
     * The Authorization header is built from the stored id token on each call, so a sign-in or a
     * sign-out shows in the next request.
     */
    override fun getHeaders(): Map<String, String> {
        val idToken = storage.read("com.auth0.id_token")
        if (idToken != null) {
            headers["Authorization"] = "Bearer $idToken"
        } else {
            headers.remove("Authorization")
        }
        return headers
    }

    /**
     * The data source depends on connectivity. If there is no connectivity service, no
     * capabilities for the active network, or none of the Wi-Fi, cellular or Ethernet transports,
     * the credentials are read locally through loadCredentials. Otherwise they are fetched through
     * the credential store.
     */
    override fun getCredentials(callback: (UserAccount, Boolean) -> Unit, callback2: (Throwable) -> Unit) {
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        val hasNetwork = connectivityManager?.let { connectivityManager ->
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
        } ?: false

        if (!hasNetwork) {
            loadCredentials(callback, callback2)
            return
        }
        // Online: the stored credentials are fetched on the credential store's executor
        val credentialsCallback = CallbackLambda(this, callback, callback2, 3)
        val manager = authOptions
        manager.executor.execute(TaskRunnable(manager, 22, credentialsCallback))
    }

    /**
     * On this offline path, a stored id token is parsed, published to userFlow and passed to
     * callback with false. With no stored token, all credential state is cleared and a LoginError
     * goes to callback2.
     */
    fun loadCredentials(callback: (UserAccount, Boolean) -> Unit, callback2: (Throwable) -> Unit) {
        val storedCredentials = storage.read("com.auth0.id_token")

        if (storedCredentials != null) {
            val user = parseCredentials(storedCredentials)
            userFlow.value = user
            callback.invoke(user, false)
        } else {
            clear()
            val error = LoginError(null, "User is not logged in")
            Timber.e(error)
            callback2.invoke(error)
        }
    }

    fun clearHeaders() {
        headers.clear()
    }

    /**
     * Builds a PKCE authorize request and opens it in a browser. A missing activity is reported
     * straight to callback, while a missing browser is reported through wrappedCallback.
     */
    override fun login(id: LoginConnection?, listener: LoginListener, callback: (Throwable) -> Unit) {
        if (activity == null) {
            val error = IllegalStateException("login is called, but context is null")
            Timber.e(error)
            callback.invoke(error)
            return
        }
        val ctx = activity!!

        val wrappedCallback = StartTimeCallback(this, callback, listener, 4)
        val providedParams = LinkedHashMap<String, Any?>()
        val params = LinkedHashMap<String, String>()
        val headers = LinkedHashMap<String, String>()
        val options = PackageManagerWrapper(PackageManagerWrapper.newBuilder().browserSelector)

        // Make sure the scheme is lowercase
        val scheme = ctx.getString(R.string.auth0_scheme)
        val schemeLC = scheme.lowercase(Locale.ROOT)
        if (scheme != schemeLC) {
            Log.w(WebAuthState.TAG, "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.")
        }

        params["audience"] = "https://sample-tenant.example/api/v2/"
        params["scope"] = "openid profile offline_access"
        // A given connection adds skip_to=login and names the identity connection; for example,
        // Google sends connection=google-oauth2. With null, neither parameter is sent.
        if (id != null) {
            providedParams["skip_to"] = "login"
            params["connection"] = when (id) {
                LoginConnection.Apple -> "apple"
                LoginConnection.Google -> "google-oauth2"
                LoginConnection.Password -> "Username-Password-Authentication"
            }
        }

        // Only non-null provided values are copied into params, converted to strings.
        for ((key, value) in providedParams) {
            if (value != null) {
                params[key] = value.toString()
            }
        }

        // The pending web-auth state is dropped before the browser check, so a failed check leaves
        // no pending state behind.
        WebAuthState.current = null

        // Check that a Browser application exists
        if (options.preferredPackage(ctx.packageManager) == null) {
            wrappedCallback.onFailure(AuthException("a0.browser_not_available", "No compatible Browser application is installed."))
            return
        }

        // holder becomes the pending state before the URI is built, and its parameters map
        // supplies every query pair appended below.
        val holder = LoginManager(config, wrappedCallback, params, options)
        holder.headers.putAll(headers)
        holder.pkce = null
        val issuer: String? = null
        // issuer is always null here, so the expected id token issuer is always the API client's
        // account domain.
        holder.idTokenIssuer =
            if (TextUtils.isEmpty(issuer)) holder.apiClient.account.domainUrl.toString() else issuer
        WebAuthState.current = holder

        val domainUrl = config.domainUrl
        val redirectUri = EndpointUrl.build(
            scheme,
            ctx.applicationContext.packageName,
            domainUrl.toString()
        )!!

        val parameters = holder.parameters
        // An existing scope is normalized by ScopeHelper; the default openid profile email applies
        // only when the key is absent.
        parameters["scope"] =
            if (parameters.containsKey("scope")) ScopeHelper.normalize(parameters.getValue("scope"))
            else "openid profile email"
        // pkce was set to null just above, so every login attempt creates a new PKCE pair from the
        // redirect URI and headers.
        if (holder.pkce == null) {
            holder.pkce = PkceParams(holder.apiClient, redirectUri, holder.headers)
        }
        parameters["code_challenge"] = holder.pkce!!.codeChallenge
        parameters["code_challenge_method"] = "S256"

        Log.v("w", "Using PKCE authentication flow")

        parameters["auth0Client"] = config.telemetry.value
        parameters["client_id"] = config.clientId
        parameters["redirect_uri"] = redirectUri

        // state and nonce keep any value already present in the parameters. Otherwise each one is
        // 32 bytes from SecureRandom, Base64 encoded, so every attempt gets fresh values.
        val state = parameters["state"] ?: run {
            val secureRandom = SecureRandom()
            val bytes = ByteArray(32)
            secureRandom.nextBytes(bytes)
            Base64.encodeToString(bytes, 11)
        }
        val nonce = parameters["nonce"] ?: run {
            val secureRandom = SecureRandom()
            val bytes = ByteArray(32)
            secureRandom.nextBytes(bytes)
            Base64.encodeToString(bytes, 11)
        }

        parameters["state"] = state
        parameters["nonce"] = nonce

        // The authorize URL is the configured domain plus an authorize path segment, with each
        // parameter appended as a query pair in the map's iteration order.
        val builder = Uri.parse(
            domainUrl!!.newBuilder().addEncodedPathSegment("authorize").build().toString()
        ).buildUpon()
        for ((key, value) in parameters) {
            builder.appendQueryParameter(key, value)
        }

        val uri = builder.build()
        Log.d("w", "Using the following Authorize URI: $uri")
        BorderKt.startAuthentication(ctx, uri, holder.callback)
    }

    /**
     * Follows the same steps as login but targets the v2/logout path. It makes the same activity
     * and scheme checks, sets a pending UserCallback, and adds the telemetry and client id to that
     * state's parameters.
     */
    override fun logout(id: LogoutListener?, callback: (Throwable) -> Unit) {
        if (activity == null) {
            val error = IllegalStateException("logout is called, but context is null")
            Timber.e(error)
            callback.invoke(error)
            return
        }
        val ctx = activity!!

        val options = PackageManagerWrapper(PackageManagerWrapper.newBuilder().browserSelector)

        // Make sure the scheme is lowercase
        val scheme = ctx.getString(R.string.auth0_scheme)
        val schemeLC = scheme.lowercase(Locale.ROOT)
        if (scheme != schemeLC) {
            Log.w(WebAuthState.TAG, "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.")
        }

        val wrappedCb = LogoutCallback(this, callback, id)

        // The pending state is cleared first, so a missing browser leaves WebAuthState.current
        // null.
        WebAuthState.current = null

        // Check that a Browser application exists
        if (options.preferredPackage(ctx.packageManager) != null) {
            val param = ctx.applicationContext.packageName;
            val domainUrl = config.domainUrl

            // The redirect URI is built the same way as in login, from the scheme, the package
            // name and the domain.
            val context = UserCallback(config, wrappedCb, EndpointUrl.build(scheme, param, domainUrl.toString())!!, options)
            WebAuthState.current = context

            context.parameters["auth0Client"] = config.telemetry.value
            context.parameters["client_id"] = config.clientId

            val builder = Uri.parse(
                domainUrl!!.newBuilder()
                    .addEncodedPathSegment("v2")
                    .addEncodedPathSegment("logout")
                    .build()
                    .toString()
            ).buildUpon()
            for ((key, value) in context.parameters) {
                builder.appendQueryParameter(key, value)
            }
            val uri = builder.build()

            Log.d("t", "Using the following Logout URI: $uri")

            BorderKt.startAuthentication(ctx, uri, context.callback)
        } else {
            // With no browser, the failure goes through wrappedCb, which also holds the optional
            // LogoutListener.
            wrappedCb.onFailure(AuthException("a0.browser_not_available", "No compatible Browser application is installed."))
        }
    }
}
