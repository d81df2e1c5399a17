package app.license.ui

import android.app.Application
import app.preferences.GraphQLEndpointSetting
import backend.BackendServer
import org.junit.After
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponent
import app.di.SwitchingProvider
import app.license.LicenseManager
import app.license.LicenseType
import app.remoteconfig.LicenseState
import auth.NavigationHandler
import auth.SignInSteps
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import network.SignInService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The licence state the header shows, through the view model as the app's components build it. */
@RunWith(RobolectricTestRunner::class)
class LicenseViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Started here so that it is stopped here; the app's start finds it running.
    private val backend = BackendServer.forEndpoint(GraphQLEndpointSetting.DEFAULT.defaultValue).start()
    private val component = SingletonComponent(ApplicationContextModule(app))

    @After
    fun stopBackend() = backend.stop()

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
        assertEquals(LicenseState.ProExpired, viewModel.settled())
        assertEquals(true, viewModel.featureState.value)
    }

    @Test
    fun aCachedFreeLicenceShowsTheProOffer() {
        app.getSharedPreferences("LicenseManagerPreferences", 0).edit()
            .putInt("cachedLicenseValue", LicenseType.Free.ordinal).commit()
        assertEquals(LicenseState.Pro, viewModel().settled())
    }
}
