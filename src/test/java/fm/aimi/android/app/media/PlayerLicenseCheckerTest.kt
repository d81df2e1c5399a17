/*
 * Runs PlayerLicenseChecker.performLicenseCheck for a play state and counts each call of its pause
 * callback, while TestLicence records whether each refresh was forced and how many device syncs
 * happened. The network object answers from one MutableStateFlow: null means online, and a
 * duration means offline for that long. Checks inside a test run in order, and the counts add up,
 * so later assertions include the pauses of earlier checks.
 */
package fm.aimi.android.app.media

import app.network.monitor.NetworkMonitor2
import fm.aimi.data.amos.models.AmosPlayState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the player's licence check pauses by, under the licence the backend refuses. */
class PlayerLicenseCheckerTest {
    private val licence = TestLicence()
    private val offline = MutableStateFlow<Duration?>(null)
    private val network = object : NetworkMonitor2 {
        // Each call returns a new flow holding only whether offline was null at that moment, so a
        // flow already handed out never sees a later change to offline.
        override fun getOnlineState(): StateFlow<Boolean> = MutableStateFlow(offline.value == null)
        override fun getOfflineDurationFlow(): StateFlow<Duration?> = offline
        override suspend fun markOffline(): Duration? = offline.value
        // Throws if the checker waits for connectivity, so a check that would suspend until online
        // fails the test instead of hanging.
        override suspend fun waitForOnline(): Nothing = error("not followed here")
    }
    private val checker = PlayerLicenseChecker(licence, network)
    private var pauses = 0

    /**
     * runBlocking lets each check, pauses included, finish before the next line runs.
     */
    private fun check(state: AmosPlayState) = runBlocking { checker.performLicenseCheck(state) { pauses++ } }

    @Test
    fun playingUnderTheRefusedLicencePausesAfterAForcedRefreshAndAgainWhenOffline() {
        check(AmosPlayState.Playing)
        assertEquals(1, pauses)
        // From here the network reports two hours offline, and the second check adds two pauses,
        // taking the count from 1 to 3.
        offline.value = 2.hours
        check(AmosPlayState.Playing)
        assertEquals(3, pauses)
        assertEquals(listOf(true, true), licence.forced)
    }

    @Test
    fun aPauseRefreshesWithoutForcingAndNeitherPausesNorSyncsTheDevice() {
        check(AmosPlayState.Paused)
        check(AmosPlayState.Stopped)
        assertEquals(0, licence.synced)
        assertEquals(listOf(false, false), licence.forced)
        assertEquals(0, pauses)
    }
}
