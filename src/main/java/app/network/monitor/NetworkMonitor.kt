/*
 * Keeps two state flows, whether the device is online and how long it has been offline, and stores
 * the first offline moment in SharedPreferences so the duration carries across restarts.
 * markOffline records that moment if none is stored and publishes the elapsed time;
 * computeOfflineDuration clears it whenever the online flag is true. waitForOnline requests a
 * network through a callbackFlow, hands results to OnlineStateCollector and unregisters once
 * cancelled.
 */
package app.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.flow.OnlineStateCollector
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import java.time.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Tracks whether the device is online and how long it has been offline.
 */
class NetworkMonitor(private val context: Context) : NetworkMonitor2 {

    private val prefs = context.getSharedPreferences("NetworkMonitorPrefs", 0)
    internal val online = MutableStateFlow(false)
    /**
     * online must be declared above this line because computeOfflineDuration reads it during
     * construction; here the start value is null unless a timestamp is already stored.
     */
    internal val offlineSince = MutableStateFlow(this.computeOfflineDuration(false))
    private val offlineDurationFlow: StateFlow<Duration?> = offlineSince.asStateFlow()

    fun computeOfflineDuration(recordFirstTime: Boolean): Duration? {
        if (!this.online.value) {
            var duration: Duration? = null
            val firstTimeOffline = this.prefs.getLong("firstTimeOffline", -1L)
            // -1 marks a missing timestamp. Example: one stored 90000 ms ago yields 90 seconds.
            if (firstTimeOffline == -1L) {
                if (recordFirstTime) {
                    this.prefs.edit().putLong("firstTimeOffline", Instant.now().toEpochMilli()).apply()
                    duration = Duration.ZERO
                }
            } else {
                duration = (Instant.now().toEpochMilli() - firstTimeOffline).milliseconds
            }
            return duration
        }
        // The contains check skips a needless write when nothing is stored.
        if (this.prefs.contains("firstTimeOffline")) {
            this.prefs.edit().remove("firstTimeOffline").apply()
        }
        return null
    }

    override fun getOfflineDurationFlow(): StateFlow<Duration?> = offlineDurationFlow

    override suspend fun markOffline(): Duration? {
        val duration = computeOfflineDuration(true)
        this.offlineSince.value = duration
        return duration
    }

    override fun getOnlineState(): StateFlow<Boolean> = online.asStateFlow()

    /**
     * Listens for network availability and passes the callback results on until cancelled.
     */
    override suspend fun waitForOnline(): Nothing = coroutineScope {
        launch {
            // Internet capability over Wi-Fi or cellular
            val request = NetworkRequest.Builder()
                    .addCapability(12)
                    .addTransportType(1)
                    .addTransportType(0)
                    .build()
            callbackFlow<Boolean> {
                val connectivityCallback = OnlineCallback(this)
                val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
                connectivityManager.requestNetwork(request, connectivityCallback)
                @Suppress("UNCHECKED_CAST")
                val unregister = { connectivityManager.unregisterNetworkCallback(connectivityCallback) }
                // Unregisters the callback once the collector stops, so it does not outlive
                // collection.
                awaitClose(unregister)
            }.collect(OnlineStateCollector(2, this@NetworkMonitor))
        }
        // Cancelling here cancels the launched child, closing the callbackFlow and triggering the
        // unregister.
        awaitCancellation()
    }
}
