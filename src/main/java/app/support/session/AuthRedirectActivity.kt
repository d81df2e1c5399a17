package app.support.session

import android.app.Activity
import android.os.Bundle

/**
 * Receives the browser's redirect back to the app after the sign-in or sign-out page (the role of
 * Auth0's redirect activity) and hands it to the login or logout in progress.
 */
class AuthRedirectActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebAuthState.resume(intent)
        finish()
    }
}
