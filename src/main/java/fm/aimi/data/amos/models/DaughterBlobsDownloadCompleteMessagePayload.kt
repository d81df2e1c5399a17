/*
 * Serializable log payload that carries two integer ID lists, fileids and themeids.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class DaughterBlobsDownloadCompleteMessagePayload(
    val fileids: List<Int>,
    val themeids: List<Int>
) : LogMessagePayload
