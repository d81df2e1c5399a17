/*
 * Collects the FeatureProvider's remote configs while the auth state changes. Signed out, the
 * first emitted config answers from the device's offline flags, and the supplied fallbacks cover
 * what it lacks. After an admin signs in, a further config is emitted carrying that user, with a
 * flag enabled that was off before. Emissions are gathered on a background scope and polled from
 * the test thread.
 */
package auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.preferences.PreferenceDataStore
import app.remoteconfig.LegalEndpoint
import app.remoteconfig.RecordExperiences
import app.remoteconfig.RemoteConfig
import app.remoteconfig.ShowSleepTimer
import app.remoteconfig.StorageManagement
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import network.SignInService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureProviderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun flagsFollowTheSignedInUserAndFallBackToDefaults() {
        val auth = SignInSteps.authManager(app)
        val scope = CoroutineScope(Dispatchers.Default)
        val provider = FeatureProvider(app, PreferenceDataStore(scope, app), auth)
        // A copy-on-write list, because the collector appends on a Default thread while the test
        // thread reads size and last.
        val configs = CopyOnWriteArrayList<RemoteConfig>()
        scope.launch { provider.featureProvider.collect { configs.add(it) } }

        // Signed out: the device's flags from the offline source, defaults for what it lacks.
        SignInSteps.waitUntil { configs.size >= 1 }
        val signedOut = configs.last()
        // The fallback argument is false, so a true result here comes from the offline flags and
        // not from the fallback.
        assertTrue(signedOut.isEnabled(feature = ShowSleepTimer.INSTANCE, suspendFirst = true, fallback = false))
        assertTrue(signedOut.isEnabled(StorageManagement.INSTANCE, true, false))
        assertFalse(signedOut.isEnabled(RecordExperiences.INSTANCE, true, false))
        // The offline source has no value for this endpoint, so resolveUrl returns the supplied
        // default unchanged.
        assertEquals("https://player.example/legal", signedOut.resolveUrl(LegalEndpoint.INSTANCE, "https://player.example/legal"))

        // An admin signs in: the config is refreshed for that user.
        SignInService.register("admin@aimi.example", "pw", "uid-admin", role = "aimi_admin")
        SignInSteps.signIn(app, auth, "admin@aimi.example", "pw")
        // A second emission is awaited, because the sign-in refreshes the config.
        SignInSteps.waitUntil { configs.size >= 2 }
        assertEquals("uid-admin", configs.last().user!!.uid)
        assertTrue(configs.last().isEnabled(RecordExperiences.INSTANCE, true, false))
        // Cancelling the scope stops the collector, which would otherwise keep running after the
        // test.
        scope.cancel()
    }
}
