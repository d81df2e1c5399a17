/*
 * Builds LicenseViewModel from the app's SingletonComponent after signing a user in, refuses the
 * licence through the component's LicenseManager, and checks the state the header shows and what
 * its buttons do. The backend for the app's endpoint is started when the test instance is built
 * and stopped after each test. settled waits on the main-looper flows until the licence has left
 * Loading and the remote config has arrived, which both tests need before they check anything.
 */
package app.license.ui

import android.app.Application
import backend.BackendServer
import fm.aimi.android.app.driver.AppStart
import org.junit.After
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponent
import app.di.SwitchingProvider
import app.license.LicenseManager
import app.remoteconfig.LicenseState
import auth.NavigationHandler
import auth.SignInSteps
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import network.SignInService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.driver.ClickRecorder
import app.ui.buttons.LocalTrackingListener
import androidx.compose.runtime.CompositionLocalProvider
import fm.aimi.android.app.navigation.Route
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The licence state the header shows, through the view model as the app's components build it. */
@RunWith(RobolectricTestRunner::class)
class LicenseViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Started here so that it is stopped here; the app's start finds it running.
    private val backend = BackendServer.forEndpoint(AppStart.GRAPHQL_ENDPOINT).start()
    private val component = SingletonComponent(ApplicationContextModule(app))

    @After
    fun stopBackend() = backend.stop()

    /**
     * Signs in first, through the component's own navigation handler, then takes the view model
     * from the component's SwitchingProvider.
     */
    private fun viewModel(): LicenseViewModel {
        SignInService.register("lin@aimi.example", "pw", "uid-lin")
        SignInSteps.signIn(app, component.navigationHandler.get() as NavigationHandler, "lin@aimi.example", "pw")
        return SwitchingProvider(component, null, 3).get() as LicenseViewModel
    }

    /** The view model's flows run on the main looper. */
    private fun LicenseViewModel.settled(): LicenseState {
        SignInSteps.waitUntil { licenseState.value != LicenseState.Loading && featureState.value != null }
        return licenseState.value
    }

    @Test
    fun anUnlicensedDeviceWithProFeaturesGatedShowsTheExpiredBadge() = runBlocking {
        val viewModel = viewModel()
        // The backend refuses the licence.
        (component.sessionScope.get() as LicenseManager).refreshLicense(force = true)
        // Refused, with Pro features gated (featureState true below), the settled state is
        // ProExpired.
        assertEquals(LicenseState.ProExpired, viewModel.settled())
        assertEquals(true, viewModel.featureState.value)
    }

    @Test
    fun theHeaderOffersProToAnUnlicensedDeviceAndItsBadgeOpensTheRemoteConfigsPage() = runBlocking {
        val viewModel = viewModel()
        (component.sessionScope.get() as LicenseManager).refreshLicense(force = true)
        // Settled before composing, so the header starts from the refused state.
        viewModel.settled()
        val driver = AppDriver(ComponentActivity::class.java, out = {})
        // Counters for the back and settings lambdas; the middle lambda is not checked.
        var back = 0
        var settings = 0
        val tracking = ClickRecorder()
        (driver.activity as ComponentActivity).setContent {
            CompositionLocalProvider(LocalTrackingListener provides tracking) {
                LicenseHeader(Route.Profile.header!!, viewModel, { back++ }, {}, { settings++ })
            }
        }
        // Waits for both the remote config's Pro URL and the badge on screen, since the badge's
        // tap is checked against that URL.
        SignInSteps.waitUntil { viewModel.proUrl.value != null && "GET PRO" in driver.screen() }
        // The profile route's header: back button, licence badge, settings; no search.
        val screen = driver.screen()
        for (tag in listOf("[header_back]", "[getpro]", "[header_settings]")) assertTrue(screen, tag in screen)
        assertFalse(screen, "[header_search]" in screen)
        driver.tapTag("getpro")
        assertEquals("https://www.radio.example/playerpro", shadowOf(driver.activity).nextStartedActivity.dataString)
        // Back and settings each run their lambda once, checked together below.
        driver.tapTag("header_back")
        driver.tapTag("header_settings")
        assertEquals(1 to 1, back to settings)
        assertTrue(tracking.clicks.toString(), "header_back" in tracking.clicks)
    }
}
