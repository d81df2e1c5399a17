/*
 * Declares deep-link handling: suspend calls take a path or parameters, and a StateFlow exposes
 * the nullable current link.
 */
package fm.aimi.android.app.navigation

import kotlinx.coroutines.flow.StateFlow

interface DeepLinksManager {

    val pendingLink: StateFlow<DeepLinks?>

    suspend fun processPath(base: String, segments: List<String>)

    fun markLatestLinkAsConsumed()

    suspend fun processParams(fullUrl: String, params: Map<String, String?>)
}
