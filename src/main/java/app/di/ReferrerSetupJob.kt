/*
 * A suspending job that reads the referral-data-sent preference once and starts the referral
 * client's connection only when that value is false.
 */
package app.di

import fm.aimi.android.app.AimiApp
import kotlinx.coroutines.flow.first
import app.preferences.ReferralDataSentSetting

data class ReferrerSetupJob(
    private val app: AimiApp
) {
    operator suspend fun invoke() {
        // first() suspends until the preference flow emits, takes that value and stops observing.
        val prefs = app.aimiPreferences.observe(ReferralDataSentSetting.DEFAULT).first()
        if (prefs == false) {
            val client = app.referralManager
            client.startConnection()
        }
    }
}
