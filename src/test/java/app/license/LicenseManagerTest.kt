/*
 * Runs LicenseManager against a BackendServer loaded from the catalogue file, which refuses the
 * licence requests made here. setUp starts the server, signs a registered user in, and builds the
 * manager over an ApiClient whose LicenseApi goes through Apollo to that server. The server's
 * authorizations list counts the licence requests it received, and proActivations records whatever
 * the manager passes to its first callback.
 */
package app.license

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AccountRepository
import app.api.ApiClient
import app.api.LicenseApi
import app.graphql.ArtistRepository
import auth.SignInSteps
import backend.BackendServer
import com.apollographql.apollo3.ApolloClient
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import network.SignInService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicenseManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.fromCatalogueFile(port = 0)
    private val apollo = ApolloClient.Builder().serverUrl(server.graphQlUrl).build()
    private val proActivations = mutableListOf<String>()
    private lateinit var manager: LicenseManager
    private val auth by lazy { SignInSteps.authManager(app) }

    @Before
    fun setUp() {
        server.start()
        // The user is registered, then signed in, before the manager is built over
        // AccountRepository(auth).
        SignInService.register("lee@aimi.example", "pw", "uid-lee")
        SignInSteps.signIn(app, auth, "lee@aimi.example", "pw")
        val api = ApiClient(LicenseApi(ArtistRepository({ apollo }, Moshi.Builder().build())), AccountRepository(auth))
        manager = LicenseManager(app, api, { proActivations += it }, { false })
    }

    @After
    fun tearDown() {
        apollo.close()
        server.stop()
    }

    @Test
    fun theBackendRefusesEveryLicenceSoTheAppRunsUnlicensed() = runBlocking {
        assertTrue(manager.refreshLicense(force = false) is LicenseState.Unknown)
        assertTrue(manager.refreshLicense(force = true) is LicenseState.Unknown)
        // Each refresh asked the backend (one request each), which refused.
        assertEquals(2, server.authorizations.size)
        // Claiming the free licence is refused by the backend itself, not lost on the way.
        val claim = manager.checkLicenseValue().exceptionOrNull()!!
        // The exception's text is also the assertion message, so a failure shows what came back.
        assertTrue(claim.toString(), claim.toString().contains(BackendServer.LICENCE_REFUSED))
        assertTrue(manager.licenseFlow.value is LicenseState.Unknown)
        assertEquals(emptyList<String>(), proActivations)
        // Nothing refused is kept: no cached licence value is written to the manager's
        // preferences.
        assertFalse(app.getSharedPreferences("LicenseManagerPreferences", 0).contains("cachedLicenseValue"))
    }

    @Test
    fun theDeviceIdIsOneHashPerUserAndDevice() = runBlocking {
        val id = manager.computeDeviceId()
        // Two calls for the same signed-in user give the same id.
        assertEquals(id, manager.computeDeviceId())
        assertEquals(36, id.length)
        // another user on this device has another id
        SignInService.register("kim@aimi.example", "pw", "uid-kim")
        SignInSteps.signIn(app, auth, "kim@aimi.example", "pw")
        // Signing kim in on the same auth manager changes the id the manager computes.
        assertNotEquals(id, manager.computeDeviceId())
    }
}
