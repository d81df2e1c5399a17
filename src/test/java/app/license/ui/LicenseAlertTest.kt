/*
 * Drives the licence alert composable over the view model that PlayerFixture builds, sending
 * licence events into the view model and reading the rendered screen through AppDriver. Each test
 * waits for the remote config's featureState before it emits an event. It then checks what the
 * alert shows, what a tap or back does, and that dismissing clears the view model's lastEvent. The
 * fixture's catalogue server counts licence requests, so the first test can tell the claim's
 * request apart from the ones sent as the app starts.
 */
package app.license.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.experience2.FreeLicenseRevoked
import app.experience2.OfflineLimitReached
import app.experience2.PlayerFixture
import app.graphql.ComposeUtils
import app.license.License
import app.ui.buttons.LocalTrackingListener
import androidx.compose.runtime.CompositionLocalProvider
import fm.aimi.android.app.driver.ClickRecorder
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.media.PlaybackServiceTest
import kotlinx.coroutines.launch
import org.junit.After
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Instant

/** The licence alert (ComposeUtils.renderAlert) over the main view model as the app joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class, qualifiers = "w400dp-h1000dp")
class LicenseAlertTest {
    private val fixture = PlayerFixture(ApplicationProvider.getApplicationContext())

    @After
    fun close() = fixture.close()

    @Test
    fun theFreeLicenceTakenElsewhereOffersProAndCanBeClaimedBackButTheServerRefusesAndTheAlertIsDismissed() {
        val viewModel = fixture.viewModel()
        val toasts = mutableListOf<Int>()
        // Collecting starts before any event is emitted, so a toast from the claim would be
        // recorded.
        fixture.scope.launch { viewModel.toastEvents.collect { toasts += it.messageRes } }
        val driver = AppDriver(ComponentActivity::class.java, out = {})
        (driver.activity as ComponentActivity).setContent { ComposeUtils.renderAlert(viewModel) }
        awaitTrue("the remote config") { viewModel.featureState.value != null }

        fixture.scope.launch { viewModel.emitEvent(FreeLicenseRevoked("Kitchen tablet", Instant.now())) }
        awaitTrue("the alert") { "\"Kitchen tablet\"" in driver.screen() }
        assertTrue(driver.screen(), "GET PRO" in driver.screen())
        // The app's own requests at its start go first.
        val server = fixture.catalogue.server
        awaitTrue("the start's requests") {
            // Reads the request count, lets the UI settle and waits 200 ms, and is true only once
            // no new request arrived in that window, meaning the start's requests have stopped.
            server.authorizations.size.let { before -> driver.settle(); Thread.sleep(200); before == server.authorizations.size }
        }
        // The baseline, so the check after the tap counts only the claim's requests.
        val asked = server.authorizations.size
        driver.tapTag("license_alert_claim")
        driver.settle(1500)
        // The claim asks the backend, which refuses it: no "claimed" toast, the alert stays.
        assertTrue(server.authorizations.size > asked)
        assertEquals(emptyList<Int>(), toasts)
        assertTrue("[license_alert]" in driver.screen())

        driver.tapTag("license_alert_dismiss")
        awaitTrue("no alert") { "[license_alert]" !in driver.screen() }
        // Dismissing clears the event the alert was showing.
        assertEquals(null, viewModel.lastEvent)
    }

    @Test
    fun theOfflineLimitOffersProToTheFreeLicenceOnlyBackDismissesTheAlertAndTheOfferOpensTheProPageInItsPlace() {
        val viewModel = fixture.viewModel()
        val driver = AppDriver(ComponentActivity::class.java, out = {})
        val tracking = ClickRecorder()
        (driver.activity as ComponentActivity).setContent {
            // The recorder is the tracking listener, so tracked taps inside the alert land in
            // tracking.clicks.
            CompositionLocalProvider(LocalTrackingListener provides tracking) { ComposeUtils.renderAlert(viewModel) }
        }
        awaitTrue("the remote config") { viewModel.featureState.value != null }

        // The count before the event, so the check below sees only this event's report.
        val reported = Firebase.analytics.events.count { it.name == "app_offline_limit_reached" }
        fixture.scope.launch { viewModel.emitEvent(OfflineLimitReached(License.Pro)) }
        awaitTrue("the Pro text") { "renew your Pro licence" in driver.screen() }
        // the limit reached is reported
        assertEquals(reported + 1, Firebase.analytics.events.count { it.name == "app_offline_limit_reached" })
        // A Pro licence is not offered to get Pro.
        assertFalse("GET PRO" in driver.screen())
        // Back alone dismisses the alert; settle runs inside the wait so the removal gets
        // composed.
        driver.back()
        awaitTrue("the alert dismissed") { driver.settle(); "[license_alert]" !in driver.screen() }
        assertEquals(null, viewModel.lastEvent)

        // The same event for the Free licence shows the offline card with the Pro offer.
        fixture.scope.launch { viewModel.emitEvent(OfflineLimitReached(License.Free)) }
        awaitTrue("the offline card") { "You have been offline too long" in driver.screen() }
        // The Pro banner (a tracked tap) opens the remote config's page for getting Pro and dismisses the alert.
        driver.tapText("GET PRO")
        // The page opened is the remote config's Pro URL, taken from the activity's next started
        // intent.
        assertEquals("https://www.radio.example/playerpro", shadowOf(driver.activity).nextStartedActivity.dataString)
        assertEquals(listOf("getpro"), tracking.clicks)
        awaitTrue("no alert") { "[license_alert]" !in driver.screen() }
        assertEquals(null, viewModel.lastEvent)
    }
}
