package usecases

import auth.NavigationHandler

/** Whether a user is signed in: credentials are stored. */
class CheckIsLoggedIn(private val navigationHandler: NavigationHandler) {
    operator fun invoke(): Boolean = navigationHandler.hasCredentials()
}
