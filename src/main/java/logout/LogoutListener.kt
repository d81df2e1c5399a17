package logout

/** Told once the browser logout has finished and the tokens are cleared. */
fun interface LogoutListener {
    fun onLoggedOut()
}
