/*
 * Runs PlayerViewModel against PlayerFixture's real service, client and catalogue, and checks four
 * jobs. Starting an experience plays it in the engine and logs a launch event. A player error on
 * an unknown media id surfaces as a toast. Licence states become events only when another device
 * has taken a free licence. A deep link that arrives before the app is ready opens its info sheet
 * once it is. The Firebase analytics events the tests read are cleared before the step under
 * check, so start-up events don't count.
 */
package app.experience2

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.test.core.app.ApplicationProvider
import app.experience5.awaitWithMainLooper
import app.license.Device
import app.license.License
import app.license.LicenseState
import app.message.ResourceMessage
import bottomsheet.ExperienceInfoTap
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.app.R
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.navigation.processUri
import java.time.Instant
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main view model's jobs through the real app objects and the playback service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class)
class PlayerViewModelTest {
    /**
     * Built per test instance, so each test gets its own service, database and backend.
     */
    private val fixture = PlayerFixture(ApplicationProvider.getApplicationContext())

    @After
    fun close() = fixture.close()

    @Test
    fun startingAnExperienceLoadsItAndPlaysItThroughTheService() {
        val viewModel = fixture.viewModel()
        fixture.connected()
        // Cleared after connecting so start-up events can't break the single() lookup below.
        Firebase.analytics.events.clear()

        viewModel.startExperience(1002)

        val engine = fixture.deps.engine
        // Polls until both the selected id and the play state match, since the engine catches up
        // after the request.
        awaitTrue("playing 1002") { engine.selectedExperience == 1002L && engine.playState == ShadowAmosNative.PLAYING }
        assertEquals("1002", fixture.mediaClient.browser!!.currentMediaItem!!.mediaId)
        // single fails if the launch event was logged zero times or more than once.
        val launched = Firebase.analytics.events.single { it.name == "app_experience_launched" }
        assertEquals("exp-1002", launched.params.getString("analytics_id"))
        // The app is ready (as the navigation host reads it) once the catalogue synced too.
        awaitTrue("synced") { fixture.appInit.synced.value }
        // Six is the whole Community catalogue served in these tests.
        assertEquals(6, fixture.repository.experiences.size)
    }

    @Test
    fun aPlayerNetworkErrorBecomesAToast() {
        val viewModel = fixture.viewModel()
        val toasts = mutableListOf<ResourceMessage>()
        // Collected on the fixture scope before the error is triggered, so the toast can't be
        // missed.
        fixture.scope.launch { viewModel.toastEvents.collect { toasts += it } }
        // Launched in the view model's own scope, so cancelling the model also ends this job.
        viewModel.viewModelScope.launch { ControllerAwaitJob(viewModel) }
        fixture.connected()

        // The engine can't fetch an experience it doesn't know: the service reports error 2001.
        fixture.mediaClient.browser!!.run {
            // 9999 is a media id the catalogue has no experience for.
            setMediaItem(MediaItem.Builder().setMediaId("9999").build())
            prepare()
            play()
        }

        awaitTrue("a toast") { toasts.isNotEmpty() }
        assertEquals(
            "Could not load the experience. Please check your Internet connection.",
            fixture.app.getString(toasts.single().messageRes),
        )
        // Checks the resource id itself as well as the text it resolves to.
        assertEquals(R.string.player_network_error, toasts.single().messageRes)
    }

    @Test
    fun aFreeLicenceTakenByAnotherDeviceIsReportedAndNoLicenceIsNot() {
        val viewModel = fixture.viewModel()
        fixture.connected()
        // At start the licence server refuses (no licence is known): nothing to report.
        assertNull(viewModel.lastEvent)
        Firebase.analytics.events.clear()

        val now = Instant.now()
        runBlocking {
            // An Unknown state with no device produces no event.
            viewModel.runLicenseStateHandler(LicenseState.Unknown(null, false, now))
            assertNull(viewModel.lastEvent)
            // A device holding a Free licence produces an event carrying the device name and the
            // state's timestamp.
            viewModel.runLicenseStateHandler(LicenseState.Unknown(Device("d-2", "Pixel 8", License.Free), false, now))
        }

        assertEquals(FreeLicenseRevoked("Pixel 8", now), viewModel.lastEvent)
        // Exactly one analytics event, the revocation, is logged.
        assertEquals(listOf("app_free_license_revoked"), Firebase.analytics.events.map { it.name })
    }

    @Test
    fun aDeepLinkThatCameBeforeTheAppWasReadyOpensOnceItIs() {
        // Processed before any view model exists, so the link must wait as pending.
        awaitWithMainLooper { fixture.deepLinks.processUri(Uri.parse("https://listen.aimi.fm/1003")) }
        fixture.viewModel()
        fixture.connected()

        // The sheet opens only after connection; the null pendingLink below confirms the link was
        // consumed, not just shown.
        awaitTrue("the experience's sheet") { fixture.sheets.currentSheet.value != null }
        assertEquals("Late Night Beats", (fixture.sheets.currentSheet.value as ExperienceInfoTap).experience.title)
        assertNull(fixture.deepLinks.pendingLink.value)
    }
}
