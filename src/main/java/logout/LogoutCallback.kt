package logout

import app.support.session.WebAuthCallback
import auth.AuthManager

/**
 * The result of a browser logout: the stored tokens are cleared and [listener] is told; a failure
 * goes to [callback].
 */
internal class LogoutCallback(
    private val manager: AuthManager,
    private val callback: (Throwable) -> Unit,
    private val listener: LogoutListener?,
) : WebAuthCallback {
    fun onSuccess() {
        manager.clear()
        listener?.onLoggedOut()
    }

    override fun onFailure(error: Throwable) {
        callback(error)
    }
}
