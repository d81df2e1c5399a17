/*
 * Composes DiscoverDestination in a bare ComponentActivity, wired to a new ExperienceViewModel,
 * the fixture's main view model and its sheets. AppDriver reads the screen as a text dump. Tests
 * wait for a title, tap by text or content description, and then check the engine shadow's
 * selection and play state, the sheet the fixture holds, the stored view preference and the logged
 * analytics events. The shared MemoryPreferences carries the view type that the layout switch
 * writes.
 */
package fm.aimi.android.app.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.experience2.PlayerFixture
import app.experience3.ExperienceViewModel
import app.model2.Experience
import app.model2.ViewType
import app.preferences.GeneralStatusPreference
import auth.FeatureProvider
import auth.SignInSteps
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import bottomsheet.DownloadIndicatorTap
import bottomsheet.ExperienceInfoTap
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.media.MemoryPreferences
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.awaitTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Discover route composed with the real discover and main view models over the backend
 * stand-in's catalogue and the playback service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class)
class DiscoverDestinationTest {
    private val fixture = PlayerFixture(ApplicationProvider.getApplicationContext())

    @After
    fun close() = fixture.close()

    /**
     * Given to both the view model and the FeatureProvider, and read back in the first test to
     * confirm that the layout choice was stored.
     */
    private val preferences = MemoryPreferences()

    /** The route composed in an activity, with its discover view model. */
    private fun discover(): AppDriver {
        val app = fixture.app
        val discover = ExperienceViewModel(
            preferences, fixture.telemetry, fixture.repository,
            FeatureProvider(app, preferences, SignInSteps.authManager(app)),
        )
        val main = fixture.viewModel()
        val driver = AppDriver(ComponentActivity::class.java) {}
        (driver.activity as ComponentActivity).setContent {
            val keyboard = LocalSoftwareKeyboardController.current!!
            val initialized = fixture.appInit.initialized.collectAsState()
            // remember builds the destination once for the composition, so recompositions reuse
            // the same object and view models.
            val destination = remember { DiscoverDestination(initialized, discover, 80f, fixture.sheets, main, keyboard) }
            // A single-route NavHost whose start is "discover", so the destination is the first
            // screen shown; invoke gets the composable scope and the back-stack entry.
            NavHost(rememberNavController(), "discover") { composable("discover") { destination.invoke(this, it) } }
        }
        return driver
    }

    /**
     * Polls until the quoted text is in the screen dump, settling the UI for 100 between tries. If
     * it times out, it throws an AssertionError that carries the current screen and keeps the
     * original failure as its cause.
     */
    private fun AppDriver.until(text: String) = runCatching { awaitTrue("\"$text\"") { settle(100); text in screen() } }
        .getOrElse { throw AssertionError("no \"$text\" on the screen:\n${screen()}", it) }

    @Test
    fun tabsAndExperiencesShowATapPlaysInfoAndDownloadOpenTheirSheetsTheLayoutSwitchesAndAChipTurnsToItsTab() {
        val driver = discover()
        fun until(text: String) = driver.until(text)

        // Waiting for the first title means the catalogue has loaded before the screen is captured
        // once for the checks below.
        until("Morning Fog")
        val screen = driver.screen()
        // signed out: no My Studio tab; the Aimi tab by BPM
        listOf("Aimi Experiences", "Community", "Recently Played", "All Studio", "Morning Fog", "Deep Focus").forEach {
            assertTrue("$it:\n$screen", "\"$it\"" in screen)
        }
        assertTrue("\"My Studio\"" !in screen)

        // Tapping a title should make the engine select experience 1002 and reach PLAYING;
        // awaitTrue polls until both hold.
        driver.tapText("Deep Focus")
        val engine = fixture.deps.engine
        awaitTrue("playing 1002") { engine.selectedExperience == 1002L && engine.playState == ShadowAmosNative.PLAYING }

        // The info sheet that opens is Morning Fog's, not that of Deep Focus, which was just
        // played.
        driver.tapDescription("Experience info")
        val info = fixture.sheets.currentSheet.value as ExperienceInfoTap
        assertEquals("Morning Fog", info.experience.title)

        // Cleared so that single() below finds exactly the one view-switch event this tap logs;
        // single throws if there are none or several.
        Firebase.analytics.events.clear()
        driver.tapDescription("Switch from GridView view")
        until("Switch from ListView view")
        assertEquals(ViewType.ListView, runBlocking { preferences.observe(GeneralStatusPreference).first() })
        assertEquals("ListView", Firebase.analytics.events.single { it.name == "app_view_switch" }.params.getString("view"))
        // The download sheet carries the id of the same experience whose info sheet was shown.
        driver.tapDescription("Download indicator")
        assertEquals(DownloadIndicatorTap(info.experience.id), fixture.sheets.currentSheet.value)
        // a tab's chip turns the pager to that tab: Community, by name, each with its artist
        driver.tapText("Community")
        until("Lumen Drift")
    }

    /** With the backend down and nothing stored, a tab says it has nothing rather than loading on. */
    @Test
    fun withTheBackendDownAndNothingStoredATabSaysItHasNoExperiences() {
        // With the server stopped before composing, the first load fails; the tab must then reach
        // its empty text, or until fails with the screen dump.
        fixture.catalogue.server.stop()
        discover().until("No experiences here yet")
    }

    /** The list view lists every experience of the tab the grid does (a window tall enough for all). */
    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    fun theListViewShowsEveryExperienceOfTheGrid() {
        // The tall window set by the qualifiers lets all six titles be laid out, so screen() can
        // see them without scrolling.
        val driver = discover()
        val titles = listOf("Morning Fog", "Deep Focus", "Late Night Beats", "Sunday Bass", "Night Drive", "Run Club")
        titles.forEach { driver.until(it) }
        driver.tapDescription("Switch from GridView view")
        driver.until("Switch from ListView view")
        // Settling after the switch lets the list lay out its items before each title is checked.
        driver.settle()
        titles.forEach { assertTrue("$it:\n${driver.screen()}", "\"$it\"" in driver.screen()) }
    }
}
