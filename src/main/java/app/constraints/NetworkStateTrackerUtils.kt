/*
 * Each call reads the connectivity manager afresh and folds the active network into a NetworkState
 * of connected, validated, metered and not-roaming flags.
 */
package app.constraints

import android.net.ConnectivityManager
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState

object NetworkStateTrackerUtils {
    val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

    fun getActiveNetworkState(connectivityManager: ConnectivityManager): NetworkState {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
        // A SecurityException from the capability lookup is logged and counts as not validated, so
        // a state is still returned.
        val validated = try {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            )
            // Capability 16 marks a validated network.
            networkCapabilities != null && networkCapabilities.hasCapability(16)
        } catch (e: SecurityException) {
            Logger.get().error(TAG, "Unable to validate active network", e)
            false
        }
        val isActiveNetworkMetered = connectivityManager.isActiveNetworkMetered
        // With no active network info, connected and not-roaming both come out false, while
        // metered is still read straight from the manager.
        val isActiveNetworkNotRoaming = activeNetworkInfo != null && !activeNetworkInfo.isRoaming
        return NetworkState(
            isConnected,
            validated,
            isActiveNetworkMetered,
            isActiveNetworkNotRoaming
        )
    }
}
