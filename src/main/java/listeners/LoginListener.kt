package listeners

import app.model2.AimiUser

/** Told the account once a browser login has finished and the tokens are stored. */
fun interface LoginListener {
    fun onLoggedIn(user: AimiUser)
}
