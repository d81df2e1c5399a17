package app.constraints

import android.net.ConnectivityManager
import D3.d_2
import I3.j
import I3.k_2
import y3.s_2

object NetworkStateTrackerUtils {
    val TAG: String = s_2.f("NetworkStateTracker")

    fun getActiveNetworkState(connectivityManager: ConnectivityManager): d_2 {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
        // If reading capabilities throws SecurityException, the network counts as not validated
        // and the rest of the state is still returned.
        val validated = try {
            val networkCapabilities = j.a(
                connectivityManager,
                k_2.a(connectivityManager)
            )
            // Capability 16 marks a validated network.
            networkCapabilities != null && j.b(networkCapabilities, 16)
        } catch (e: SecurityException) {
            s_2.d().c(TAG, "Unable to validate active network", e)
            false
        }
        val isActiveNetworkMetered = connectivityManager.isActiveNetworkMetered
        // With no active network this flag is false, the same value as a roaming network.
        val isActiveNetworkNotRoaming = activeNetworkInfo != null && !activeNetworkInfo.isRoaming
        return d_2(
            isConnected,
            validated,
            isActiveNetworkMetered,
            isActiveNetworkNotRoaming
        )
    }
}
