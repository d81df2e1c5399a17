package network

import kotlin.time.Duration

/** A trusted clock: the current network time since the epoch, or null while none can be had. */
interface NetworkMonitor {
    suspend fun fetchTime(): Duration?
}
