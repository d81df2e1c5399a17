/*
 * Drives the account screen under Robolectric the way a user would. screen() signs a registered
 * test user in through the test sign-in service, builds the view model with AccountSteps over a
 * fresh database and GraphQL client, composes the screen inside a click-recording tracking
 * listener and waits for it to show. Each test then taps test tags through AppDriver and checks
 * the visible text, the view model's dialog and export states, stored data and the intents the
 * screen starts.
 */
package app.account

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponent
import app.preferences.DatabaseHolder
import app.preferences.StorageControlSetting
import auth.NavigationHandler
import auth.SignInSteps
import com.apollographql.apollo3.ApolloClient
import dagger.hilt.android.internal.modules.ApplicationContextModule
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.driver.ClickRecorder
import app.ui.buttons.LocalTrackingListener
import androidx.compose.runtime.CompositionLocalProvider
import fm.aimi.android.app.media.awaitEngine
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.media.engineSource
import fm.aimi.android.persistence.AimiRoomDatabase
import fm.aimi.android.persistence.openAppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import license.DefaultLicenseManager
import network.SignInService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playback.store.PlaybackDaos
import java.util.Locale

/** The account screen (route profile) composed with its real view model over a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AccountScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var auth: NavigationHandler
    /**
     * apollo and database are lateinit and filled in by screen(); close checks isInitialized, so a
     * test that fails before that point does not throw again.
     */
    private lateinit var apollo: ApolloClient
    private lateinit var database: AimiRoomDatabase
    private lateinit var viewModel: FeedbackViewModel
    /**
     * Set by the screen's onLogout callback; the logout test waits on it.
     */
    private var loggedOut = false
    /**
     * Provided as LocalTrackingListener, so taps on tracked buttons are recorded in its clicks.
     */
    private val tracking = ClickRecorder()
    /**
     * One component for the whole test, so what the test reads from it comes from the same graph
     * the view model was built from.
     */
    private val component = SingletonComponent(ApplicationContextModule(app))

    private fun screen(): AppDriver {
        SignInService.register("fay@aimi.example", "pw", "uid-fay")
        auth = component.navigationHandler.get() as NavigationHandler
        SignInSteps.signIn(app, auth, "fay@aimi.example", "pw")
        apollo = AccountSteps.apollo()
        database = openAppDatabase()
        viewModel = AccountSteps.viewModel(app, auth, database, apollo, component)
        val driver = AppDriver(ComponentActivity::class.java, out = {})
        (driver.activity as ComponentActivity).setContent {
            CompositionLocalProvider(LocalTrackingListener provides tracking) { AccountScreen(viewModel, onLogout = { loggedOut = true }, padding = 24f) }
        }
        // driver.screen() quotes each text it shows, so strings are matched with their quotes;
        // seeing both the e-mail and Manage account means the user has loaded.
        awaitTrue("the account screen") { "\"fay@aimi.example\"" in driver.screen() && "Manage account" in driver.screen() }
        return driver
    }

    private fun AppDriver.tap(tag: String) {
        // settle lets the recomposition and any work a tap starts finish before the next check.
        tapTag(tag)
        settle()
    }

    /**
     * Takes the started intent off the queue, so two calls return two different intents.
     */
    private fun AppDriver.nextIntent(): Intent = shadowOf(activity).nextStartedActivity

    @After
    fun close() {
        if (::apollo.isInitialized) apollo.close()
        if (::database.isInitialized) database.close()
    }

    @Test
    fun theScreenShowsTheAccountHelpAndAboutSections() {
        val driver = screen()
        val deviceId = runBlocking { (viewModel.licenseManager as DefaultLicenseManager).deviceId() }.uppercase(Locale.ROOT)
        val text = driver.screen()
        val expected = listOf("Account", "Email", "fay@aimi.example", "Manage account", "Device ID", deviceId, "Log out",
            "Share diagnostics", "Help", "Help & support", "Feedback", "Delete account", "Legal", "About", "App version", "4.5.2+373")
        // Each expected string must be found at or after the previous match, so order is checked
        // as well as presence; for example, Help must come after Share diagnostics.
        var from = 0
        for (line in expected) {
            val at = text.indexOf("\"$line\"", from)
            assertTrue("$line after position $from in\n$text", at >= 0)
            from = at
        }
        // The device id row copies the id for support.
        driver.tap("device_id")
        // The tap puts the upper-cased device id on the clipboard as its first item.
        assertEquals(deviceId, (app.getSystemService(ClipboardService) as android.content.ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun logoutAsksForConfirmationThenSignsOutAndWipesTheUsersData() {
        val driver = screen()
        driver.tap("profile_logout")
        assertTrue(driver.screen().contains("\"Log out?\""))
        // Cancel closes the dialog and leaves the sign-in untouched.
        driver.tap("profile_logout_cancel")
        assertFalse(driver.screen().contains("\"Log out?\""))
        assertTrue(auth.hasCredentials())

        // what the app keeps of the user: the playback history
        val db = (component.serviceProvider.get() as DatabaseHolder).database
        val playback = PlaybackDaos(db.playbackDao(), db.countsDao())
        // A playback start for experience 1003 is stored first, so the wipe can be seen
        // afterwards.
        runBlocking { playback.insertPlaybackStart(1003) }
        driver.tap("profile_logout")
        driver.tap("profile_logout_confirm")
        // Logout goes through the browser's logout page; the test waits for it, then returns to
        // the app with the sign-in service's logout answer.
        SignInSteps.waitUntil { shadowOf(SignInSteps.activity).peekNextStartedActivity() != null }
        val page = shadowOf(SignInSteps.activity).nextStartedActivity
        assertEquals("/v2/logout", page.data!!.path)
        SignInSteps.returnToApp(app, SignInService.logout(page.data!!))
        awaitTrue("signed out") { loggedOut }
        assertFalse(auth.hasCredentials())
        // No last experience means the playback history was cleared along with the credentials.
        assertNull(runBlocking { playback.getLastExperiencesId() })
    }

    @Test
    fun feedbackOpensTheFormAndASentFormGivesWayToTheThanks() {
        val driver = screen()
        driver.tap("settings_help_feedback")
        assertTrue(driver.screen().contains("\"Send us feedback\""))
        // The form is a dialog state of the view model, and back returns it to NoDialog.
        assertEquals(FeedbackForm, viewModel.getDialogState().value)
        // back closes the form; opened again, it is sent
        driver.back()
        driver.settle()
        assertEquals(NoDialog, viewModel.getDialogState().value)
        driver.tap("settings_help_feedback")
        driver.tap("feedback_submit")
        // Submitting hands the e-mail to a chooser.
        assertEquals(Intent.ACTION_CHOOSER, driver.nextIntent().action)
        // Once sent, the form gives way to the thanks.
        awaitTrue("the thanks") { "Thank you for your feedback!" in driver.screen() }
        assertFalse(driver.screen().contains("\"Send us feedback\""))
    }

    @Test
    fun deletingTheAccountWarnsThenSendsTheRequestAndSignsOut() {
        val driver = screen()
        driver.tap("settings_help_delete_account")
        assertTrue(driver.screen().contains(app.getString(2131820649)))
        driver.tap("delete_account_warning_modal")
        assertTrue(driver.screen().contains("\"Delete your account\""))
        // The warning modal's tap went through the tracking listener.
        assertTrue(tracking.clicks.toString(), "delete_account_warning_modal" in tracking.clicks)
        driver.tap("delete_account_modal")
        // No confirmation: the browser's logout page opens at once, after the e-mail to support
        // (Robolectric hands out the latest started activity first).
        assertEquals("/v2/logout", driver.nextIntent().data!!.path)
        // The next intent carries the support e-mail as its EXTRA_INTENT.
        val email = driver.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Delete Account Request (Android)", email.getStringExtra(Intent.EXTRA_SUBJECT))
        // Sending the request leaves no dialog open.
        assertEquals(NoDialog, viewModel.getDialogState().value)
    }

    @Test
    fun manageAccountAndLegalOpenTheRemoteConfigsPages() {
        val driver = screen()
        driver.tap("manage_account")
        // Both pages open as VIEW intents for the addresses the remote config supplies.
        assertEquals(Intent.ACTION_VIEW, driver.nextIntent().also { assertEquals("https://dashboard.radio.example", it.dataString) }.action)
        driver.tap("settings_help_legal")
        assertEquals("https://radio.example/legal", driver.nextIntent().dataString)
    }

    @Test
    fun helpAndSupportSendsTheLogsByEmailUnlessTheExportIsDismissed() {
        // the engine writes the script log that the export packs
        awaitEngine(engineSource(app))
        val driver = screen()
        // Started as the row does and dismissed while it packs, as its progress dialog's dismissal
        // does: no e-mail follows.
        viewModel.startLogExport()
        viewModel.cancelLogExport()
        // Joining the export job makes sure the cancellation has finished before the idle state
        // and the absence of an intent are checked.
        runBlocking { viewModel.logJob!!.join() }
        driver.settle()
        assertNull(shadowOf(driver.activity).peekNextStartedActivity())
        assertEquals(LogExportIdle, viewModel.getLogExportState().value)

        driver.tap("settings_help_support")
        // Settles again on each poll until the e-mail chooser has been started; peek leaves the
        // intent in place for nextIntent.
        awaitTrue("the e-mail") { driver.settle(100); shadowOf(driver.activity).peekNextStartedActivity() != null }
        val chooser = driver.nextIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The logs travel as an EXTRA_STREAM content URI inside the chooser's e-mail intent,
        // served by the app's file provider.
        val logs = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("fm.aimi.android.app.fileprovider", logs.authority)
        // The zip name ends in digits, so only its shape is checked.
        assertTrue(logs.toString(), logs.lastPathSegment!!.matches(Regex("aimi-logs-\\d+\\.zip")))
    }

    @Test
    fun theDiagnosticsSwitchTurnsItsSettingOn() {
        val driver = screen()
        driver.tap("settings_diagnostics")
        // Polls until the switch reports On; after that, the stored diagnostics preference must
        // read true.
        awaitTrue("the switch on") { driver.settle(100); driver.toggleState("settings_diagnostics") == ToggleableState.On }
        assertEquals(true, runBlocking { viewModel.aimiPreferences.observe(StorageControlSetting.diagnostics).first() })
    }

    private companion object {
        /**
         * The clipboard service name used by the device-id check.
         */
        const val ClipboardService = android.content.Context.CLIPBOARD_SERVICE
    }
}
