/*
 * Pairs an integer request with a list of artist results as one serializable LogMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseArtistListMessagePayload(val request: Int,
                                    val result: List<ResponseArtistListLogMessagePayloadResultUndefined>
) : LogMessagePayload
