package app.network.monitor

import kotlin.time.Duration
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device is online, and how long it has been offline.
 */
interface NetworkMonitor2 {
    fun getOnlineState(): StateFlow<Boolean>

    /** Null while online or before an offline start is known. */
    fun getOfflineDurationFlow(): StateFlow<Duration?>

    /** Notes the start of an offline period if none is stored, and returns the time offline. */
    suspend fun markOffline(): Duration?

    /** Follows the network until cancelled. */
    suspend fun waitForOnline(): Nothing

    /** Started by the playback service: follows the network for as long as the service lives. */
    suspend fun init(): Nothing = waitForOnline()
}
