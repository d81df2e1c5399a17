package auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.preferences.PreferenceDataStore
import app.remoteconfig.LegalEndpoint
import app.remoteconfig.RecordExperiences
import app.remoteconfig.RemoteConfig
import app.remoteconfig.ShowSleepTimer
import app.remoteconfig.StorageManagement
import app.support.session.ApiClient
import app.support.session.WebAuthState
import credentials.CredentialStore
import credentials.TokenStorage
import fm.aimi.android.app.R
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeatureProviderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun waitFor(configs: List<RemoteConfig>, count: Int) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (configs.size >= count) return
            Thread.sleep(10)
        }
    }

    @Test
    fun flagsFollowTheSignedInUserAndFallBackToDefaults() {
        val config = ClientConfig(app.getString(R.string.com_auth0_client_id), app.getString(R.string.com_auth0_domain))
        val storage = TokenStorage(app)
        val auth = AuthManager(app, storage, config, CredentialStore(ApiClient(config), storage))
        val scope = CoroutineScope(Dispatchers.Default)
        val provider = FeatureProvider(app, PreferenceDataStore(scope, app), auth)
        val configs = CopyOnWriteArrayList<RemoteConfig>()
        scope.launch { provider.featureProvider.collect { configs.add(it) } }

        // Signed out: the device's flags from the offline source, defaults for what it lacks.
        waitFor(configs, 1)
        val signedOut = configs.last()
        assertTrue(signedOut.isEnabled(feature = ShowSleepTimer.INSTANCE, suspendFirst = true, fallback = false))
        assertTrue(signedOut.isEnabled(StorageManagement.INSTANCE, true, false))
        assertFalse(signedOut.isEnabled(RecordExperiences.INSTANCE, true, false))
        assertEquals("https://player.example/legal", signedOut.resolveUrl(LegalEndpoint.INSTANCE, "https://player.example/legal"))

        // An admin signs in: the config is refreshed for that user.
        SignInService.register("admin@aimi.example", "pw", "uid-admin", role = "aimi_admin")
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://")).addCategory(Intent.CATEGORY_BROWSABLE), browser)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        auth.setActivity(activity)
        auth.login(LoginConnection.Password, {}, { throw it })
        val page = shadowOf(activity).nextStartedActivity.data!!
        WebAuthState.resume(Intent(Intent.ACTION_VIEW, SignInService.authorize(page, "admin@aimi.example", "pw")))
        waitFor(configs, 2)
        assertTrue(configs.last().isEnabled(RecordExperiences.INSTANCE, true, false))
        scope.cancel()
    }
}
