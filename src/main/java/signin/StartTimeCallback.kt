package signin

import app.support.session.WebAuthCallback
import auth.AuthManager
import com.auth0.android.result.Credentials
import listeners.LoginListener

/**
 * Kind 4: the result of a browser login. The tokens are saved, the account is read back from them
 * and published, and [listener] is told; a failure goes to [callback].
 */
internal class StartTimeCallback(
    private val manager: AuthManager,
    private val callback: (Throwable) -> Unit,
    private val listener: LoginListener,
    private val kind: Int,
) : WebAuthCallback {
    fun onSuccess(credentials: Credentials) {
        try {
            manager.authOptions.saveCredentials(credentials)
        } catch (e: Exception) {
            callback(e)
            return
        }
        manager.loadCredentials({ user, _ -> listener.onLoggedIn(user) }, callback)
    }

    override fun onFailure(error: Throwable) {
        callback(error)
    }
}
