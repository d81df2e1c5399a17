package app.di

import android.content.Intent
import fm.aimi.android.app.MainActivity
import fm.aimi.android.app.navigation.processUri

class DeepLinkHandler(
    private val intent: Intent,
    private val activity: MainActivity
) {
    /**
     * Passes the data URI of a VIEW intent to the deep links manager.
     */
    suspend fun handle() {
        // Other actions, and VIEW intents without a data URI, are ignored and nothing is
        // processed.
        if (intent.action == Intent.ACTION_VIEW) {
            val uri = intent.data
            if (uri != null) {
                activity.deepLinksManager.processUri(uri)
            }
        }
    }
}
