package app.flow

import app.network.monitor.NetworkMonitor
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each online/offline value to the network monitor: its online state, then its offline
 * duration, which coming online clears. [kind] is the variant number the monitor passes (2).
 */
class OnlineStateCollector(val kind: Int, private val monitor: NetworkMonitor) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        monitor.online.value = value
        monitor.offlineSince.value = monitor.computeOfflineDuration(false)
    }
}
