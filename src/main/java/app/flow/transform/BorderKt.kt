package app.flow.transform

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.support.session.WebAuthCallback

/** Opens the sign-in page in the browser; the result comes back through the redirect. */
object BorderKt {
    fun startAuthentication(context: Context, uri: Uri, callback: WebAuthCallback) {
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            callback.onFailure(e)
        }
    }
}
