package fm.aimi.android.app.driver

import android.app.Activity
import app.preferences.GraphQLEndpointSetting
import backend.BackendServer
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command's entry (see README, Start): starts the app (AimiApp, then MainActivity) and
 * follows the steps given in the `steps` property, separated by `;`. Without steps it does nothing.
 */
@RunWith(RobolectricTestRunner::class)
class Drive {
    @Test
    fun drive() {
        val steps = System.getProperty("steps")
        assumeTrue("no steps given", !steps.isNullOrBlank())
        val backend = BackendServer.forEndpoint(GraphQLEndpointSetting.DEFAULT.defaultValue).start()
        AppStart.start()
        // MainActivity joins the build with its navigation host; until then it is looked up by name.
        @Suppress("UNCHECKED_CAST")
        val main = Class.forName("fm.aimi.android.app.MainActivity") as Class<out Activity>
        val driver = AppDriver(main)
        println("== start\n${driver.screen()}")
        try {
            steps!!.split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach(driver::step)
        } finally {
            backend.stop()
        }
    }
}
