/*
 * Wraps the app's version-history update as a suspending callable job; invoking the instance only
 * delegates to the app.
 */
package app.di

import fm.aimi.android.app.AimiApp

data class AppVersionUpdateJob(
    private val app: AimiApp
) {
    operator suspend fun invoke() {
        app.updateAppVersionHistory()
    }
}
