package app.network.monitor

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

/**
 * Sends true when a matching network becomes available and false when it is lost.
 */
class OnlineCallback(private val channel: SendChannel<Boolean>) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        channel.trySendBlocking(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        channel.trySendBlocking(false)
    }
}
