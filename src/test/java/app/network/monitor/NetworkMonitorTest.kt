/*
 * Tests NetworkMonitor through Robolectric's shadow ConnectivityManager. start launches the
 * monitor's init as a child of the test's scope, waits until it registers its one network
 * callback, and returns that callback, so the test can call onAvailable and onLost itself. The
 * online state and offline duration are then read from the monitor's flows, and cancelling the
 * test scope's children ends init.
 */
package app.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
    /**
     * One fake network, passed to each callback call.
     */
    private val network = ShadowNetwork.newInstance(1)

    /** Starts the monitor as the playback service does and returns its network callback. */
    private suspend fun CoroutineScope.start(monitor: NetworkMonitor2): ConnectivityManager.NetworkCallback {
        launch { monitor.init() }
        return withTimeout(60_000) {
            while (connectivity.networkCallbacks.isEmpty()) delay(10)
            // single fails if init registered more than one callback.
            connectivity.networkCallbacks.single()
        }
    }

    @Test
    fun onlineStateFollowsTheNetwork() = runBlocking {
        val monitor = NetworkMonitor(context)
        val callback = start(monitor)

        callback.onAvailable(network)
        withTimeout(60_000) { monitor.getOnlineState().first { it } }
        callback.onLost(network)
        withTimeout(60_000) { monitor.getOnlineState().first { !it } }

        coroutineContext.cancelChildren()
        // The test expects the callback to be unregistered once init is cancelled, and waits for
        // the list to empty.
        withTimeout(60_000) { while (connectivity.networkCallbacks.isNotEmpty()) delay(10) }
    }

    @Test
    fun offlineDurationCountsFromTheFirstTimeOfflineUntilOnline() = runBlocking {
        val prefs = context.getSharedPreferences("NetworkMonitorPrefs", 0)
        val first = NetworkMonitor(context)
        // The first markOffline stores a start time in NetworkMonitorPrefs and reports zero so
        // far.
        assertEquals(Duration.ZERO, first.markOffline())
        assertEquals(Duration.ZERO, first.getOfflineDurationFlow().value)
        assertNotNull(prefs.getLong("firstTimeOffline", -1L).takeIf { it != -1L })

        // A new run that starts offline still counts from the stored start.
        val monitor = NetworkMonitor(context)
        // A second instance reads the stored start, so its duration is set before any callback.
        assertNotNull(monitor.getOfflineDurationFlow().value)

        start(monitor).onAvailable(network)
        withTimeout(60_000) { monitor.getOfflineDurationFlow().first { it == null } }
        // Coming online clears the duration and removes the stored start.
        assertFalse(prefs.contains("firstTimeOffline"))
        coroutineContext.cancelChildren()
    }
}
