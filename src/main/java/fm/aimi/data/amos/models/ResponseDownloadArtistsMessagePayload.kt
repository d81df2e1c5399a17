/*
 * Serializable LogMessagePayload that pairs an Int request with a single Boolean result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDownloadArtistsMessagePayload(
    val request: Int,
    val result: Boolean
) : LogMessagePayload
