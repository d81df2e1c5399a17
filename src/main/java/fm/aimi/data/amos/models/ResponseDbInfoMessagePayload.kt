/*
 * Serializable LogMessagePayload that pairs an Int request with its
 * ResponseDbInfoLogMessagePayloadResult.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDbInfoMessagePayload(
    val request: Int,
    val result: ResponseDbInfoLogMessagePayloadResult
) : LogMessagePayload
