/*
 * Serializable LogMessagePayload that pairs an Int request with a single Int result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDownloadBlocksizeMessagePayload(
    val request: Int,
    val result: Int,
) : LogMessagePayload
