package app.support.session

import android.content.Intent

/** A browser login or logout waiting for the redirect back to the app. */
interface ResumableAuth {
    /** Handles the redirect; false when the intent carries no redirect for it. */
    fun resume(intent: Intent): Boolean
}

/** Told when the browser step fails before or without a redirect. */
interface WebAuthCallback {
    fun onFailure(error: Throwable)
}

/**
 * The browser login or logout in progress. The activity that receives the redirect URI passes
 * its intent to [resume].
 */
object WebAuthState {
    const val TAG = "WebAuthProvider"

    @JvmStatic
    var current: ResumableAuth? = null

    @JvmStatic
    fun resume(intent: Intent): Boolean {
        val manager = current ?: return false
        val handled = manager.resume(intent)
        if (handled) current = null
        return handled
    }
}
