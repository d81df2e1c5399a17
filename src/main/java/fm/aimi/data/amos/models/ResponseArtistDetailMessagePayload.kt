/*
 * Serializable log payload pairing an integer request with an artist-detail result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseArtistDetailMessagePayload(
    val request: Int,
    val result: ResponseArtistDetailLogMessagePayloadResult
) : LogMessagePayload
