package fm.aimi.android.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.experience2.FreeLicenseRevoked
import app.experience2.PlayerViewModel
import app.di.SingletonComponent
import auth.NavigationHandler
import auth.SignInSteps
import backend.BackendServer
import bottomsheet.ArtistEvent
import bottomsheet.BottomSheetManager
import bottomsheet.DownloadIndicatorTap
import bottomsheet.ExperienceInfoTap
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.driver.AppStart
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.navigation.Route
import java.time.Instant
import kotlinx.coroutines.launch
import network.SignInService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app as Android starts it: the manifest's application, the playback service its binding
 * creates, then MainActivity with its navigation host inside the app frame.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val backend = BackendServer.forEndpoint(AppStart.GRAPHQL_ENDPOINT).start()
    private val app = AppStart.start()
    private val component = app.generatedComponent() as SingletonComponent

    init {
        Firebase.analytics.events.clear()
    }

    @After
    fun stop() {
        AppStart.startPlaybackService(app).destroy()
        backend.stop()
    }

    /** The screen-view telemetry: the routes shown, the artist's or experience's name with them. */
    private fun lastScreen(): Pair<String?, String?>? =
        Firebase.analytics.events.lastOrNull { it.name == "screen_view" }?.params?.let { it.getString("screen_name") to it.getString("screen_info") }

    /** Waits for the route's screen view, and for the screen to follow. */
    private fun AppDriver.awaitScreen(route: Route, info: String? = null) {
        awaitTrue("${route.identifier} shown") { lastScreen() == route.identifier to info }
        settle()
    }

    private fun AppDriver.until(text: String) = runCatching { awaitTrue("\"$text\"") { settle(); "\"$text\"" in screen() } }
        .getOrElse { throw AssertionError("no \"$text\" on the screen:\n${screen()}", it) }

    @Test
    fun startsAtDiscoverWithTheCatalogueAndReachesTheRoutesByTapping() {
        val driver = AppDriver(MainActivity::class.java, framesWithTheClock = true, out = {})
        driver.awaitScreen(Route.Discover)
        driver.until("Morning Fog")
        // the sort menu, a popup over the screen, orders the tab by name
        driver.tapTag("sort_options")
        driver.tapText("Name: A to Z")
        awaitTrue("sorted by name") { driver.settle(); driver.screen().let { it.indexOf("\"Deep Focus\"") in 0 until it.indexOf("\"Morning Fog\"") } }
        // held upright: this build doesn't allow landscape
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, driver.activity.requestedOrientation)
        // a licence event's alert lies over the app frame: its close button takes the tap
        val main = ViewModelProvider(driver.activity as ComponentActivity)[PlayerViewModel::class.java]
        main.viewModelScope.launch { main.emitEvent(FreeLicenseRevoked("Kitchen tablet", Instant.now())) }
        driver.until("Kitchen tablet")
        driver.tapTag("license_alert_dismiss")
        driver.settle()
        assertFalse(driver.screen(), "[license_alert]" in driver.screen())
        // no play bar until an experience is in the player
        assertFalse(driver.screen(), "[footer]" in driver.screen())
        driver.tapTag("header_search")
        driver.awaitScreen(Route.Search)
        driver.back()
        driver.awaitScreen(Route.Discover)
        // signed out, the settings' device id and the player's licence check look up the user: nothing throws (on a device, a crash)
        Firebase.crashlytics.customKeys.remove("uncaught_exception_millisecond")
        driver.tapTag("header_settings")
        driver.awaitScreen(Route.Profile)
        driver.until("Log out")
        // a crash report would name the route last shown
        assertEquals(Route.Profile.template, Firebase.crashlytics.customKeys["most-recent-nav-host-route"])
        // settings again: still the one page (single top), so the header's back arrow leaves it
        driver.tapTag("header_settings")
        driver.settle()
        driver.tapTag("header_back")
        driver.awaitScreen(Route.Discover)
        driver.until("Deep Focus")
        driver.tapText("Deep Focus")
        driver.until("Nova Reed")
        // the player's screen view names the experience (title, artist, tags)
        awaitTrue("the player shown") { lastScreen()?.let { it.first == Route.InteractivePlayer.identifier && it.second!!.startsWith("Deep Focus Nova Reed") } == true }
        // the sleep timer's start, a tracked button, reaches the telemetry
        driver.tapTag("player_sleep_timer")
        driver.tapText("Start")
        assertEquals("", Firebase.analytics.events.last { it.name == "app_button_click" }.params.getString("button"))
        driver.back()
        awaitTrue("the play bar") { driver.settle(); "[footer]" in driver.screen() }
        // the player again from the play bar; its own back button, at the top of the window, leaves it
        driver.tapTag("play_bar_experience")
        awaitTrue("the player") { driver.settle(); "[player_back]" in driver.screen() }
        driver.tapTag("player_back")
        awaitTrue("the player left") { driver.settle(); "[player_back]" !in driver.screen() }
        assertFalse("uncaught_exception_millisecond" in Firebase.crashlytics.customKeys)
    }

    @Test
    fun reopenedAfterItsTaskWasSwipedAwayWhilePausedTheAppPlaysAgain() {
        val first = AppDriver(MainActivity::class.java, framesWithTheClock = true, out = {})
        first.until("Deep Focus")
        // an info sheet opened before: its view model's playback flows wait on the next connection too
        first.tapDescription("Experience info")
        awaitTrue("the info sheet") { first.settle(); "[artist]" in first.screen() }
        // nothing plays: the service cleans up and stops; Android destroys it and the activity, the process lives on
        val service = AppStart.startPlaybackService(app)
        service.get().onTaskRemoved(null)
        first.controller.pause().stop().destroy()
        service.destroy()
        AppStart.answerServiceBinding(app)
        val driver = AppDriver(MainActivity::class.java, framesWithTheClock = true, out = {})
        driver.until("Deep Focus")
        driver.tapText("Deep Focus")
        driver.until("Nova Reed")
        driver.back()
        awaitTrue("the play bar") { driver.settle(); "[footer]" in driver.screen() }
    }

    @Test
    fun afterLoggingOutFromTheSettingsDiscoverListsTheCatalogueAgainAndNoHandledLinkReopens() {
        SignInService.register("lea@aimi.example", "pw", "uid-lea")
        val driver = AppDriver(MainActivity::class.java, framesWithTheClock = true, out = {})
        driver.until("Morning Fog")
        driver.openLink("https://listen.aimi.fm/artists/102")
        driver.awaitScreen(Route.ArtistDetails, "Kito Marsh")
        driver.back()
        driver.awaitScreen(Route.Discover)
        SignInSteps.signIn(app, component.navigationHandler.get() as NavigationHandler, "lea@aimi.example", "pw")
        driver.tapTag("header_settings")
        driver.until("Log out")
        driver.tapTag("profile_logout")
        driver.settle()
        // the confirmation is a dialog window over the whole app: a tap on the route's header only dismisses it
        driver.tapTag("header_back")
        driver.settle()
        assertFalse(driver.screen(), "\"Log out?\"" in driver.screen())
        driver.awaitScreen(Route.Profile)
        driver.tapTag("profile_logout")
        driver.settle()
        driver.tapTag("profile_logout_confirm")
        SignInSteps.waitUntil { shadowOf(SignInSteps.activity).peekNextStartedActivity() != null }
        SignInSteps.returnToApp(app, SignInService.logout(shadowOf(SignInSteps.activity).nextStartedActivity.data!!))
        // the sign-out's new config reloads Discover while the logout wipes the catalogue
        driver.awaitScreen(Route.Discover)
        driver.until("Morning Fog")
        // the app connects anew after the logout; the link handled before doesn't open again
        repeat(20) { driver.settle(); Thread.sleep(150) }
        assertEquals(Route.Discover.identifier to null, lastScreen())
    }

    @Test
    fun reachesAnArtistsPageFromDiscoverByTappingItsFullBioByItsButtonAndComesBackByTheirArrows() {
        val driver = AppDriver(MainActivity::class.java, framesWithTheClock = true, out = {})
        val sheets = component.settingsManager.get() as BottomSheetManager
        driver.awaitScreen(Route.Discover)
        driver.until("Morning Fog")
        driver.tapDescription("Experience info")
        // the experience's info sheet names its artist; a tap opens the artist's sheet, a second the page
        driver.until("Nova Reed")
        driver.tapTag("artist")
        awaitTrue("the artist's sheet") { driver.settle(); sheets.currentSheet.value == ArtistEvent(101) }
        driver.until("Nova Reed")
        driver.tapTag("artist")
        driver.awaitScreen(Route.ArtistDetails, "Nova Reed")
        assertEquals(null, sheets.currentSheet.value)
        // on the artist's page as well: the artist's sheet, and the page again, closing the sheet
        awaitTrue("the artist's experiences") { driver.settle(); "(Experience info)" in driver.screen() }
        driver.tapDescription("Experience info")
        awaitTrue("the info sheet") { driver.settle(); sheets.currentSheet.value is ExperienceInfoTap }
        driver.until("Nova Reed")
        driver.tapTag("artist")
        awaitTrue("the artist's sheet") { driver.settle(); sheets.currentSheet.value == ArtistEvent(101) }
        driver.tapTag("artist")
        awaitTrue("the sheet closed") { driver.settle(); sheets.currentSheet.value == null }
        driver.tapText("View Bio")
        driver.awaitScreen(Route.ArtistFullBio, "Nova Reed")
        driver.until("Nova Reed makes slow, layered ambient pieces built from field recordings and soft synths.")
        // the back arrows: from the full bio to the artist's page, from there to Discover
        driver.tapDescription("Back")
        driver.awaitScreen(Route.ArtistDetails, "Nova Reed")
        driver.tapDescription("Back")
        driver.awaitScreen(Route.Discover)
    }

    @Test
    fun anExperienceOnAnArtistsPageShowsItsDownloadsInASheet() {
        val driver = AppDriver(MainActivity::class.java, framesWithTheClock = true, out = {})
        driver.until("Morning Fog")
        driver.openLink("https://listen.aimi.fm/artists/102")
        driver.awaitScreen(Route.ArtistDetails, "Kito Marsh")
        driver.tapDescription("Downloads")
        awaitTrue("the download sheet") { driver.settle(); "Size on disk" in driver.screen() }
    }

    @Test
    fun anExperiencesInfoSheetCountsAsAScreenPlaysItAndClosesAndForTheExperienceInThePlayerOnlyCloses() {
        val driver = AppDriver(MainActivity::class.java, framesWithTheClock = true, out = {})
        val sheets = component.settingsManager.get() as BottomSheetManager
        driver.until("Morning Fog")
        driver.tapDescription("Experience info")
        awaitTrue("the info sheet") { driver.settle(); sheets.currentSheet.value is ExperienceInfoTap }
        assertEquals("experience_info" to null, lastScreen())
        driver.tapTag("experience_info_bottom_sheet_play")
        // as a tap on the experience itself: its player opens
        awaitTrue("Morning Fog in the player") { driver.settle(); "[player_title] \"Morning Fog\"" in driver.screen() }
        assertEquals(null, sheets.currentSheet.value)
        // its sheet again, from the play bar's title link: for the experience in the player the button only closes it
        driver.back()
        driver.tapLinkIn("Morning Fog  |  Nova Reed")
        awaitTrue("the info sheet again") { driver.settle(); sheets.currentSheet.value is ExperienceInfoTap }
        driver.tapTag("experience_info_bottom_sheet_play")
        awaitTrue("the sheet closed") { driver.settle(); sheets.currentSheet.value == null }
    }

    /** The app started, its search page lists what "drift" (picked from the words for "dr") finds. */
    private fun searchForDrift(): Pair<AppDriver, BottomSheetManager> {
        val driver = AppDriver(MainActivity::class.java, framesWithTheClock = true, out = {})
        driver.tapTag("header_search")
        driver.awaitScreen(Route.Search)
        driver.type("", "dr")
        driver.until("drift")
        driver.tapText("drift")
        driver.until("Run Club")
        return driver to component.settingsManager.get() as BottomSheetManager
    }

    @Test
    fun aSearchResultPlaysThePlayersSettingsButtonOpensTheSettingsAndThePlayBarTheTimerAndByItsTitleTheInfoSheet() {
        val (driver, sheets) = searchForDrift()
        driver.tapText("Run Club")
        awaitTrue("Run Club in the player") { driver.settle(); "[player_title] \"Run Club\"" in driver.screen() }
        driver.tapTag("player_settings")
        driver.until("Log out")
        // the play bar under the settings: its Sleep opens the timer sheet, its title link the experience's info sheet
        driver.tapTag("play_bar_sleep_timer")
        driver.until("Start")
        // the app's timer offers no 30 seconds
        driver.tapText("Off")
        driver.until("15 minutes")
        assertFalse(driver.screen(), "30 seconds" in driver.screen())
        driver.tapText("15 minutes")
        awaitTrue("the list closed") { driver.settle(); "\"Off\"" !in driver.screen() }
        driver.tapDescription("Close sheet")
        awaitTrue("the timer sheet closed") { driver.settle(); sheets.currentSheet.value == null }
        driver.tapLinkIn("Run Club  |  Lumen Drift")
        awaitTrue("Run Club's info sheet") { driver.settle(); (sheets.currentSheet.value as? ExperienceInfoTap)?.experience?.title == "Run Club" }
    }

    @Test
    fun aSearchRowsInfoAndDownloadButtonsOpenTheirSheetsTheClearButtonEmptiesTheFieldAndTheArrowLeadsBack() {
        val (driver, sheets) = searchForDrift()
        driver.tapDescription("Experience info")
        awaitTrue("Night Drive's info sheet") { driver.settle(); (sheets.currentSheet.value as? ExperienceInfoTap)?.experience?.title == "Night Drive" }
        // the sheet swiped away, the row's download button opens the download sheet
        sheets.hide()
        awaitTrue("the sheet hidden") { driver.settle(); "(Close sheet)" !in driver.screen() }
        driver.tapDescription("Download status")
        awaitTrue("Night Drive's download sheet") { driver.settle(); sheets.currentSheet.value == DownloadIndicatorTap(1005) }
        sheets.hide()
        awaitTrue("the sheet hidden") { driver.settle(); "(Close sheet)" !in driver.screen() }
        // the field's clear button empties it and the list under it; the page's own arrow leaves it
        driver.tapDescription("Clear search")
        awaitTrue("the field cleared") { driver.settle(); "Run Club" !in driver.screen() && "\"dr\"" !in driver.screen() }
        driver.tapDescription("Back")
        driver.awaitScreen(Route.Discover)
    }

    @Test
    fun aLinkThatStartsTheAppOpensItsExperienceAndALaterOneItsArtistWhoseExperiencePlaysOnATap() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://listen.aimi.fm/1005"))
        val driver = AppDriver(MainActivity::class.java, link, framesWithTheClock = true, out = {})
        val sheets = component.settingsManager.get() as BottomSheetManager
        awaitTrue("the experience's sheet") { driver.settle(); (sheets.currentSheet.value as? ExperienceInfoTap)?.experience?.title == "Night Drive" }

        driver.openLink("https://listen.aimi.fm/artists/102")
        driver.until("Kito Marsh")
        driver.awaitScreen(Route.ArtistDetails, "Kito Marsh")
        assertEquals(null, sheets.currentSheet.value)
        driver.tapText("Sunday Bass")
        awaitTrue("Sunday Bass in the player") { driver.settle(); "[player_title] \"Sunday Bass\"" in driver.screen() }
    }
}
