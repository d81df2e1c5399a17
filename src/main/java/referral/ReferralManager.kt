/*
 * Waits for the referrer client's setup callback. On an OK response it sends the referrer to
 * telemetry, ends the connection and stores the sent flag in the background.
 */
package referral

import app.preferences.AimiPreferences
import app.preferences.ReferralDataSentSetting
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import referrer.ReferralApi
import telemetry.Telemetry
import timber.log.Timber

/**
 * Reports the install referrer once: connects to the referrer service, sends the referrer to
 * telemetry and marks it sent in the preferences, then disconnects.
 */
class ReferralManager(
    private val referralApi: ReferralApi,
    private val telemetry: Telemetry,
    private val preferences: AimiPreferences,
) : InstallReferrerStateListener {
    /**
     * SupervisorJob keeps one failed preference write from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun startConnection() {
        try {
            // A SecurityException here is only logged, so setup never reports back.
            referralApi.startConnection(this)
        } catch (e: SecurityException) {
            Timber.w(e, "Install referrer service unavailable")
        }
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // On any non-OK code nothing is sent and the connection stays open.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            Timber.d("Install referrer not available: %d", responseCode)
            return
        }
        val referrer = referralApi.installReferrer.installReferrer
        telemetry.trackEvent("install_referrer", referrer)
        referralApi.endConnection()
        // The flag is written asynchronously, after the telemetry event has already gone out.
        scope.launch { preferences.set(ReferralDataSentSetting.DEFAULT, true) }
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
