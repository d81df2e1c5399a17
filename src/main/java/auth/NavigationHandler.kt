package auth

import app.model2.AimiUser
import android.app.Activity
import kotlinx.coroutines.flow.Flow
import listeners.LoginListener
import logout.LogoutListener

/**
 * The sign-in service the app talks to: the current account (null when signed out), browser
 * login and logout, stored credentials and the auth headers.
 */
interface NavigationHandler {
    val credentialsFlow: Flow<AimiUser?>

    fun setActivity(activity: Activity?)

    fun hasCredentials(): Boolean

    fun clear()

    fun getHeaders(): Map<String, String>

    fun getCredentials(callback: (AimiUser, Boolean) -> Unit, callback2: (Throwable) -> Unit)

    fun login(id: LoginConnection?, listener: LoginListener, callback: (Throwable) -> Unit)

    fun logout(id: LogoutListener?, callback: (Throwable) -> Unit)

    /** Browser logout; onSuccess runs once the session has ended and the tokens are cleared. */
    fun signOut(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        logout(LogoutListener { onSuccess() }, onError)
    }
}
