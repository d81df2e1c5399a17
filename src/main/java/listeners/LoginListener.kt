package listeners

import app.model2.UserAccount

/** Told the account once a browser login has finished and the tokens are stored. */
fun interface LoginListener {
    fun onLoggedIn(user: UserAccount)
}
