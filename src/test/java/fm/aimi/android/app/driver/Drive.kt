package fm.aimi.android.app.driver

import backend.BackendServer
import fm.aimi.android.app.MainActivity
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command's entry (see README, Start): starts the app (the manifest's AimiApp, the
 * playback service it binds to, then MainActivity) and follows the steps given in the `steps`
 * property, separated by `;`. Without steps it does nothing.
 */
@RunWith(RobolectricTestRunner::class)
class Drive {
    @Test
    fun drive() {
        val steps = System.getProperty("steps")
        assumeTrue("no steps given", !steps.isNullOrBlank())
        val backend = BackendServer.forEndpoint(AppStart.GRAPHQL_ENDPOINT).start()
        val app = AppStart.start()
        val service = AppStart.startPlaybackService(app)
        try {
            val driver = AppDriver(MainActivity::class.java, framesWithTheClock = true)
            driver.settle(3000)
            driver.awaitLoaded()
            println("== start\n${driver.screen()}")
            steps!!.split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach(driver::step)
        } finally {
            service.destroy()
            backend.stop()
        }
    }
}
