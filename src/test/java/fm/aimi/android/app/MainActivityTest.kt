package fm.aimi.android.app

import app.di.SingletonComponent
import app.preferences.GraphQLEndpointSetting
import backend.BackendServer
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.driver.AppStart
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.navigation.Navigator
import fm.aimi.android.app.navigation.Route
import fm.aimi.android.app.navigation.SingleTop
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app as Android starts it: the manifest's application, the playback service the app binds to,
 * then MainActivity with its navigation host inside the app frame.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val backend = BackendServer.forEndpoint(GraphQLEndpointSetting.DEFAULT.defaultValue).start()
    private val app = AppStart.start()
    private val service = AppStart.startPlaybackService(app)
    private val component = app.generatedComponent() as SingletonComponent

    init {
        Firebase.analytics.events.clear()
    }

    @After
    fun stop() {
        service.destroy()
        backend.stop()
    }

    /** The screen-view telemetry: the routes shown, the artist's or experience's name with them. */
    private fun lastScreen(): Pair<String?, String?>? =
        Firebase.analytics.events.lastOrNull { it.name == "screen_view" }?.params?.let { it.getString("screen_name") to it.getString("screen_info") }

    private fun awaitScreen(route: Route, info: String? = null) =
        awaitTrue("${route.identifier} shown") { lastScreen() == route.identifier to info }

    @Test
    fun startsAtDiscoverAndMovesByNavigatorCommandsAndBack() {
        val driver = AppDriver(MainActivity::class.java, framesWithTheClock = true)
        awaitScreen(Route.Discover)
        (component.navigator.get() as Navigator).navigate(SingleTop(Route.Search))
        awaitScreen(Route.Search)
        driver.back()
        awaitScreen(Route.Discover)
    }
}
