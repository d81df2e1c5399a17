package auth

import app.model2.AimiUser

/**
 * The sign-in session as the rest of the app sees it (AuthManager is the implementation): whether
 * credentials are stored, the signed-in user, and sign-out of the local session.
 */
interface NavigationHandler {
    fun hasCredentials(): Boolean

    /** Calls [callback] with the user (and whether it came from the network) or [callback2]. */
    fun getCredentials(callback: (AimiUser, Boolean) -> Unit, callback2: (Throwable) -> Unit)

    fun clear()
}
