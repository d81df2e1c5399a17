/*
 * Routes platform network callbacks by kind. For kind 0 the owner is a SessionInfo, and its state
 * is recomputed from its connectivity manager on loss or on a capability change. For any other
 * kind the owner is cast to w_2, and a Boolean is offered through w_2.i. When that returns an o_2,
 * D_2.D runs an r_2, and an o_2 taken from that result goes to E_2.A.
 */
package app.constraints

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.launchdarkly.sdk.android.E_2
import db.D_2
import fb.o_2
import fb.p_2
import fb.r_2
import fb.w_2
import y3.s_2

class ConnectivityCallback(
    val kind: Int,
    val owner: Any
) : ConnectivityManager.NetworkCallback() {

    /**
     * Only kind 1 reports availability; any other kind, 0 included, just defers to the base class.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            1 -> {
                super.onAvailable(network)
                val available = true
                val channel = owner as w_2
                val sendResult = channel.i(available)
                // Falls back to a blocking send when the channel does not take the value at once.
                val result: Any? = if (sendResult !is o_2) {
                    Unit
                } else {
                    (D_2.D(C9.j.v, r_2(channel, available, null)) as p_2).a
                }
                // When the first offer succeeded, result is Unit and nothing follows; otherwise an
                // o_2 result is wrapped by p_2.a and passed on.
                if (result is o_2) {
                    E_2.A(arrayOf<Any?>(p_2.a(result)))
                }
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        // Kind 0 skips super here, and every other kind sends false, so a kind-1 callback reports
        // both gaining and losing a network.
        when (kind) {
            0 -> {
                s_2.d().a(NetworkStateTrackerUtils.TAG, "Network connection lost")
                val sessionInfo = owner as SessionInfo
                sessionInfo.setState(NetworkStateTrackerUtils.getActiveNetworkState(sessionInfo.connectivityManager))
            }
            else -> {
                super.onLost(network)
                val available = false
                val channel = owner as w_2
                val sendResult = channel.i(available)
                // Falls back to a blocking send when the channel does not take the value at once.
                val result: Any? = if (sendResult !is o_2) {
                    Unit
                } else {
                    (D_2.D(C9.j.v, r_2(channel, available, null)) as p_2).a
                }
                if (result is o_2) {
                    E_2.A(arrayOf<Any?>(p_2.a(result)))
                }
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            0 -> {
                s_2.d().a(NetworkStateTrackerUtils.TAG, "Network capabilities changed: $capabilities")
                val sessionInfo = owner as SessionInfo
                sessionInfo.setState(NetworkStateTrackerUtils.getActiveNetworkState(sessionInfo.connectivityManager))
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }
}
