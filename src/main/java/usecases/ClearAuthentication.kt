package usecases

import auth.NavigationHandler

/** Drops the stored sign-in, so the user has to sign in again. */
class ClearAuthentication(private val navigationHandler: NavigationHandler) {
    operator fun invoke() = navigationHandler.clear()
}
