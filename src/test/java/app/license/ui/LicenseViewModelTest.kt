package app.license.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AccountRepository
import app.api.ApiClient
import app.api.LicenseApi
import app.graphql.ArtistRepository
import app.license.LicenseManager
import app.license.LicenseType
import app.preferences.PreferenceDataStore
import app.remoteconfig.LicenseState
import auth.FeatureProvider
import auth.SignInSteps
import backend.BackendServer
import com.apollographql.apollo3.ApolloClient
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import license.DefaultLicenseManager
import network.SignInService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The licence state the header shows, through the real view model, licence manager and flags. */
@RunWith(RobolectricTestRunner::class)
class LicenseViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.fromCatalogueFile(port = 0).start()
    private val apollo = ApolloClient.Builder().serverUrl(server.graphQlUrl).build()

    @After
    fun tearDown() {
        apollo.close()
        server.stop()
    }

    private fun viewModel(): Pair<LicenseViewModel, LicenseManager> {
        SignInService.register("lin@aimi.example", "pw", "uid-lin")
        val auth = SignInSteps.authManager(app)
        SignInSteps.signIn(app, auth, "lin@aimi.example", "pw")
        val api = ApiClient(LicenseApi(ArtistRepository({ apollo }, Moshi.Builder().build())), AccountRepository(auth))
        val manager = LicenseManager(app, api, {}, { false })
        val features = FeatureProvider(app, PreferenceDataStore(CoroutineScope(Dispatchers.IO), app), auth)
        return LicenseViewModel(features, DefaultLicenseManager(manager)) to manager
    }

    /** The view model's flows run on the main looper. */
    private fun LicenseViewModel.settled(): LicenseState {
        SignInSteps.waitUntil { licenseState.value != LicenseState.Loading && featureState.value != null }
        return licenseState.value
    }

    @Test
    fun anUnlicensedDeviceWithProFeaturesGatedShowsTheExpiredBadge() = runBlocking {
        val (viewModel, manager) = viewModel()
        // The backend refuses the licence.
        manager.refreshLicense(force = true)
        assertEquals(LicenseState.ProExpired, viewModel.settled())
        assertEquals(true, viewModel.featureState.value)
    }

    @Test
    fun aCachedFreeLicenceShowsTheProOffer() {
        app.getSharedPreferences("LicenseManagerPreferences", 0).edit()
            .putInt("cachedLicenseValue", LicenseType.Free.ordinal).commit()
        assertEquals(LicenseState.Pro, viewModel().first.settled())
    }
}
