/*
 * Tests the auth manager built by SignInSteps against the SignInService fake, through browser
 * sign-in, a stored token, and sign-out. Each test starts from a freshly registered admin login
 * and a new manager. Signing in returns a user and an error as a pair, and afterwards
 * hasCredentials and getHeaders are checked. One case writes a hand-built token into TokenStorage
 * and loads it directly. Another builds a second manager over the same storage to show the login
 * outlives a restart, then signs it out.
 */
package auth

import android.app.Application
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.model2.AimiUser
import app.model2.UserRole
import com.auth0.android.authentication.AuthenticationException
import credentials.TokenStorage
import network.SignInService
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var manager: NavigationHandler

    @Before
    fun setUp() {
        // Registered before each test with the admin role, so the tests below can sign in with
        // this login.
        SignInService.register("ada@aimi.example", "right-password", "uid-7", role = "aimi_admin")
        manager = SignInSteps.authManager(app)
    }

    @Test
    fun signInWithAcceptedLoginGivesTheUserAndStoresTheToken() {
        val (user, error) = SignInSteps.signIn(app, manager, "ada@aimi.example", "right-password")
        assertNull(error)
        assertEquals("uid-7", user!!.uid)
        assertEquals("ada@aimi.example", user.email)
        // The role string registered as aimi_admin comes back as UserRole.Admin.
        assertEquals(UserRole.Admin, user.role)
        assertTrue(manager.hasCredentials())
        // the requests that follow are signed
        assertEquals("Bearer " + user.jwt, manager.getHeaders()["Authorization"])
        // any other role signs in as a user
        SignInService.register("bo@aimi.example", "pw", "uid-8", role = "aimi_user")
        // A second login registered as aimi_user maps to UserRole.User, through the same manager.
        assertEquals(UserRole.User, SignInSteps.signIn(app, manager, "bo@aimi.example", "pw").first!!.role)
    }

    @Test
    fun signInWithWrongPasswordIsRefused() {
        val (user, error) = SignInSteps.signIn(app, manager, "ada@aimi.example", "wrong")
        assertNull(user)
        // A wrong password comes back as an AuthenticationException with code access_denied; no
        // user is returned and no credentials are stored.
        assertEquals("access_denied", (error as AuthenticationException).getCode())
        assertFalse(manager.hasCredentials())
    }

    @Test
    fun aStoredLoginWithoutAPictureLoadsWithNoAvatar() {
        val claims = """{"https://aimidev.net/uid":"uid-9","https://aimidev.net/email":"cy@aimi.example","https://aimidev.net/role":"aimi_user"}"""
        // URL-safe Base64 without padding or line breaks, the encoding used for a JWT's segments.
        val body = Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        // Stored under the key the manager reads, as a three-part dot-separated token whose middle
        // part is the claims above; no picture claim is included.
        TokenStorage(app).store("com.auth0.id_token", "e30.$body.sig")
        var user: AimiUser? = null
        (manager as AuthManager).loadCredentials({ loaded, _ -> user = loaded }, { throw it })
        assertEquals("uid-9", user!!.uid)
        assertNull(user!!.avatarUrl)
    }

    @Test
    fun afterARestartTheStoredLoginIsTheCurrentUserAndSignsRequests() = runBlocking {
        SignInSteps.signIn(app, manager, "ada@aimi.example", "right-password")
        // A second manager over the same TokenStorage stands in for the app restarting.
        val restarted = SignInSteps.authManager(app)
        // The stored login arrives asynchronously, so the test waits for the first non-null value,
        // for at most 60 seconds.
        val user = withTimeout(60_000) { restarted.credentialsFlow.filterNotNull().first() }
        assertEquals("uid-7", user.uid)
        assertEquals("Bearer " + user.jwt, restarted.getHeaders()["Authorization"])

        // signing out stops signing requests
        restarted.setActivity(SignInSteps.activity)
        var signedOut = false
        restarted.signOut({ signedOut = true }, { throw it })
        SignInSteps.returnToApp(app, SignInService.logout(shadowOf(SignInSteps.activity).nextStartedActivity.data!!))
        SignInSteps.waitUntil { signedOut }
        // After signing out, no Authorization header is produced at all.
        assertEquals(emptyMap<String, String>(), restarted.getHeaders())
    }
}
