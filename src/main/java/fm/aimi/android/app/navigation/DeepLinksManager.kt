package fm.aimi.android.app.navigation

import gb.A0_2

/**
 * A URI's path and its parameters arrive as two separate suspend calls.
 */
interface DeepLinksManager {

    val pendingLink: A0_2<DeepLinks?>

    suspend fun processPath(base: String, segments: List<String>)

    fun markLatestLinkAsConsumed()

    suspend fun processParams(fullUrl: String, params: Map<String, String>)
}
