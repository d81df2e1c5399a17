/*
 * Checks the telemetry repository against the Firebase analytics and Crashlytics objects, reading
 * back their recorded events, user id, user properties and custom keys.
 */
package telemetry

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelemetryTest {
    private val telemetry = TelemetryRepository()
    /**
     * This is the shared list of recorded events, and it is cleared before every test so that
     * single() sees only that test's event.
     */
    private val events = Firebase.analytics.events

    @Before
    fun clear() = events.clear()

    @Test
    fun screenViewIsLoggedAndKeptAsCrashContext() {
        telemetry.trackScreenView("profile", null)

        val event = events.single()
        assertEquals("screen_view", event.name)
        assertEquals("profile", event.params.getString("screen_name"))
        // A null screen info must leave the parameter out rather than send it empty.
        assertFalse(event.params.containsKey("screen_info"))
        assertEquals("profile", Firebase.crashlytics.customKeys["screen"])
    }

    @Test
    fun eventParametersKeepNumbersAndBooleansAndSendTheRestAsText() {
        // Doubles and longs keep their type, an Int is widened to a long, a Boolean stays boolean,
        // and anything else, such as an Instant, is sent as its text.
        telemetry.sendEvent("app_experience_playing_elapsed", mapOf("duration" to 90.5, "elapsed_time" to 90L, "label" to 7, "live" to true, "start" to java.time.Instant.EPOCH))

        val params = events.single().params
        assertEquals(90.5, params.getDouble("duration"), 0.0)
        assertEquals(90L, params.getLong("elapsed_time"))
        assertEquals(7L, params.getLong("label"))
        assertEquals(true, params.getBoolean("live"))
        assertEquals("1970-01-01T00:00:00Z", params.getString("start"))
    }

    @Test
    fun clearingTheUserDropsItsIdAndLicense() {
        Firebase.analytics.setUserId("u1")
        telemetry.onUserUpdatedToPro("lic-1")
        telemetry.clearUser()

        assertNull(Firebase.analytics.userId)
        assertNull(Firebase.analytics.userProperties["license"])
        // After clearing, Crashlytics is expected to hold an empty user id while Analytics holds
        // null.
        assertEquals("", Firebase.crashlytics.userId)
    }
}
