/*
 * Serializable log payload that carries a single list of integer file IDs.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class DaughterDownloadStarter_themesStartMessagePayload(
    val fileids: List<Int>
) : LogMessagePayload
