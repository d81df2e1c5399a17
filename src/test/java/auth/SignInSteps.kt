package auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import app.config.ClientConfig
import app.model2.AimiUser
import app.support.session.ApiClient
import app.support.session.AuthRedirectActivity
import credentials.CredentialStore
import credentials.TokenStorage
import fm.aimi.android.app.R
import network.SignInService
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The sign-in service joined as the app joins it, and a person signing in through the browser. */
object SignInSteps {
    /** The activity the last sign-in ran from; the browser pages it opened are read from it. */
    lateinit var activity: Activity

    fun authManager(app: Application): NavigationHandler {
        val config = ClientConfig(app.getString(R.string.com_auth0_client_id), app.getString(R.string.com_auth0_domain))
        val storage = TokenStorage(app)
        return AuthManager(app, storage, config, CredentialStore(ApiClient(config), storage))
    }

    /** Opens the sign-in page, enters the login there, and waits for the app's answer. */
    fun signIn(app: Application, auth: NavigationHandler, email: String, password: String): Pair<AimiUser?, Throwable?> {
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://")).addCategory(Intent.CATEGORY_BROWSABLE), browser)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        auth.setActivity(activity)
        var user: AimiUser? = null
        var error: Throwable? = null
        auth.login(LoginConnection.Password, { user = it }, { error = it })
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("Username-Password-Authentication", page.data!!.getQueryParameter("connection"))
        returnToApp(app, SignInService.authorize(page.data!!, email, password))
        waitUntil { user != null || error != null }
        return user to error
    }

    /** The browser follows the page's redirect back to the app: the app's redirect activity takes it. */
    fun returnToApp(app: Application, redirect: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, redirect).addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(AuthRedirectActivity::class.java.name, handler.name)
        Robolectric.buildActivity(AuthRedirectActivity::class.java, intent).setup()
    }

    fun waitUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
