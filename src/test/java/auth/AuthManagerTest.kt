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
import app.model2.AimiUser
import app.model2.UserRole
import app.support.session.ApiClient
import app.support.session.WebAuthState
import com.auth0.android.authentication.AuthenticationException
import credentials.CredentialStore
import credentials.TokenStorage
import fm.aimi.android.app.R
import network.SignInService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: Activity
    private lateinit var manager: AuthManager

    @Before
    fun setUp() {
        SignInService.register("ada@aimi.example", "right-password", "uid-7", role = "aimi_admin")
        // A browser to open the sign-in page.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://")).addCategory(Intent.CATEGORY_BROWSABLE), browser)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val config = ClientConfig(app.getString(R.string.com_auth0_client_id), app.getString(R.string.com_auth0_domain))
        val storage = TokenStorage(app)
        manager = AuthManager(app, storage, config, CredentialStore(ApiClient(config), storage))
        manager.setActivity(activity)
    }

    /** Opens the sign-in page and enters a login on it, as a person in the browser would. */
    private fun signIn(email: String, password: String): Pair<AimiUser?, Throwable?> {
        var user: AimiUser? = null
        var error: Throwable? = null
        manager.login(LoginConnection.Password, { user = it }, { error = it })
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("Username-Password-Authentication", page.data!!.getQueryParameter("connection"))
        WebAuthState.resume(Intent(Intent.ACTION_VIEW, SignInService.authorize(page.data!!, email, password)))
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (user != null || error != null) return user to error
            Thread.sleep(10)
        }
        return user to error
    }

    @Test
    fun signInWithAcceptedLoginGivesTheUserAndStoresTheToken() {
        val (user, error) = signIn("ada@aimi.example", "right-password")
        assertNull(error)
        assertEquals("uid-7", user!!.uid)
        assertEquals("ada@aimi.example", user.email)
        assertEquals(UserRole.Admin, user.role)
        assertTrue(manager.hasCredentials())
    }

    @Test
    fun signInWithWrongPasswordIsRefused() {
        val (user, error) = signIn("ada@aimi.example", "wrong")
        assertNull(user)
        assertEquals("access_denied", (error as AuthenticationException).getCode())
        assertFalse(manager.hasCredentials())
    }

    @Test
    fun logoutEndsTheSessionAndClearsTheTokens() {
        signIn("ada@aimi.example", "right-password")
        var loggedOut = false
        manager.logout({ loggedOut = true }, { throw it })
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("/v2/logout", page.data!!.path)
        WebAuthState.resume(Intent(Intent.ACTION_VIEW, SignInService.logout(page.data!!)))
        assertTrue(loggedOut)
        assertFalse(manager.hasCredentials())
    }
}
