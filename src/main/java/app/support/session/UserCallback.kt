package app.support.session

import android.content.Intent
import app.config.ClientConfig
import logout.LogoutCallback

/**
 * One browser logout (Auth0's logout manager role): the logout parameters, and the redirect back
 * to [returnTo] that finishes it.
 */
internal class UserCallback(
    config: ClientConfig,
    val callback: LogoutCallback,
    private val returnTo: String,
    val options: PackageManagerWrapper,
) : ResumableAuth {
    val parameters = linkedMapOf("returnTo" to returnTo)

    override fun resume(intent: Intent): Boolean {
        val uri = intent.data ?: return false
        if (!uri.toString().startsWith(returnTo)) return false
        callback.onSuccess()
        return true
    }
}
