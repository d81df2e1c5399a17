/*
 * Checks the licence against the playback state and pauses playback only through the caller's
 * callback. While playing, it refreshes the licence, pauses if unlicensed, then compares network
 * time with the licence's time value and pauses if network time is later. While paused or stopped
 * it refreshes with a false flag and syncs the device when the licence status is Matched. Other
 * states do nothing.
 */
package fm.aimi.android.app.media

import fm.aimi.data.amos.models.AmosPlayState
import kotlin.time.Duration
import app.license.LicenseManager2 as LicenseManager
import license.LicenseStatus
import license.Licensed
import license.Unlicensed
import app.network.monitor.NetworkMonitor2 as NetworkMonitor

class PlayerLicenseChecker(
    private val licenseManager: LicenseManager,
    private val networkMonitor: NetworkMonitor
) {
    private suspend fun forcePause(
        playState: AmosPlayState,
        pause: suspend () -> Unit
    ) {
        // The callback runs only for the Playing state, so any other state passed in never pauses.
        if (playState == AmosPlayState.Playing) {
            pause()
        }
    }

    suspend fun performLicenseCheck(
        playbackState: AmosPlayState,
        pauseCallback: suspend () -> Unit
    ) {
        if (playbackState == AmosPlayState.Playing) {
            val licenseResult = licenseManager.refreshLicense(true)
            when (licenseResult) {
                is Licensed -> {}
                is Unlicensed -> forcePause(playbackState, pauseCallback)
            }
            // Without a network time the check stops here, and only the licence result has
            // applied.
            val networkTime = networkMonitor.fetchTime() ?: return
            // Unlicensed counts as zero licence time, so any positive network time pauses again; a
            // licence time of 5 minutes against a network time of 6 minutes also pauses.
            when (licenseResult) {
                is Licensed -> licenseResult.status.value
                is Unlicensed -> Duration.ZERO
            }.let { currentLicenseTime ->
                if (networkTime > currentLicenseTime) {
                    forcePause(playbackState, pauseCallback)
                }
            }
        } else if (playbackState == AmosPlayState.Paused || playbackState == AmosPlayState.Stopped) {
            when (val licenseResult = licenseManager.refreshLicense(false)) {
                is Licensed -> if (licenseResult.status == LicenseStatus.Matched) {
                    licenseManager.syncDevice()
                }
                is Unlicensed -> forcePause(playbackState, pauseCallback)
            }
        }
    }
}
