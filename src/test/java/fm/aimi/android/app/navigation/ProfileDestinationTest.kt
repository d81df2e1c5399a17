/*
 * Composes ProfileDestination in a NavHost whose start route is a plain Discover text, with an
 * account view model built from AccountSteps on the app's own NavigationHandler, an opened app
 * database and the apollo client. The test signs in, moves to Profile through the fixture's
 * navigator, and confirms logout. It then completes the activity round trip that the logout
 * starts, and expects Discover with no previous back-stack entry and no stored credentials. The
 * @After method closes the client, the database and the fixture.
 */
package fm.aimi.android.app.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.account.AccountSteps
import app.di.SingletonComponent
import app.experience2.PlayerFixture
import auth.NavigationHandler
import auth.SignInSteps
import dagger.hilt.android.internal.modules.ApplicationContextModule
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.persistence.openAppDatabase
import network.SignInService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile route with the real account and main view models: logging out leads back to Discover. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class, qualifiers = "w400dp-h1600dp")
class ProfileDestinationTest {
    private val fixture = PlayerFixture(ApplicationProvider.getApplicationContext())
    private val apollo = AccountSteps.apollo()
    private val database = openAppDatabase()

    @After
    fun close() {
        apollo.close()
        database.close()
        fixture.close()
    }

    @Test
    fun onceSignedOutTheAppReconnectsAndDiscoverOpensWithTheBackStackCleared() {
        val app = fixture.app
        SignInService.register("pia@aimi.example", "pw", "uid-pia")
        // signed in through the app's own sign-in, which the logout's cache cleaner uses
        val component = SingletonComponent(ApplicationContextModule(app))
        val auth = component.navigationHandler.get() as NavigationHandler
        SignInSteps.signIn(app, auth, "pia@aimi.example", "pw")
        val account = AccountSteps.viewModel(app, auth, database, apollo, component)
        val main = fixture.viewModel()
        // Called here and again at the end, so the same check runs before the logout and after it.
        fixture.connected()
        val driver = AppDriver(ComponentActivity::class.java) {}
        lateinit var nav: NavHostController
        (driver.activity as ComponentActivity).setContent {
            nav = rememberNavController()
            val destination = remember { ProfileDestination(main, fixture.sheets, 80f) }
            // LaunchedEffect(Unit) hands the controller to the navigator once, after the first
            // composition; driver.settle() lets it start before the navigate call below relies on
            // it.
            LaunchedEffect(Unit) { fixture.navigator.monitorNavigation(nav) }
            NavHost(nav, Route.Discover.template) {
                composable(Route.Discover.template) { Text("Discover page") }
                composable(Route.Profile.template) { destination.Content(account) }
            }
        }
        driver.settle()
        // SingleTop with the absolute Profile route pushes Profile above Discover; the account
        // screen is recognised by the signed-in email.
        fixture.navigator.navigate(SingleTop(Route.Profile.toAbsoluteRoute()))
        awaitTrue("the account screen") { "pia@aimi.example" in driver.screen() }

        // Logout asks for confirmation first; settling between the taps lets the confirm control
        // compose before its tag is tapped.
        driver.tapTag("profile_logout")
        driver.settle()
        driver.tapTag("profile_logout_confirm")
        // The logout starts an activity from SignInSteps.activity. The test waits for it, passes
        // the intent's data to SignInService.logout, and returns the result to the app to finish
        // the round trip.
        SignInSteps.waitUntil { shadowOf(SignInSteps.activity).peekNextStartedActivity() != null }
        SignInSteps.returnToApp(app, SignInService.logout(shadowOf(SignInSteps.activity).nextStartedActivity.data!!))

        awaitTrue("Discover after the logout") { "Discover page" in driver.screen() }
        // No previous entry means Discover was reached with the back stack cleared, not pushed
        // above Profile.
        assertEquals(null, nav.previousBackStackEntry)
        assertFalse(auth.hasCredentials())
        fixture.connected()
    }
}
