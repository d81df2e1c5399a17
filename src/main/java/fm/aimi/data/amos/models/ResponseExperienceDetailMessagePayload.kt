/*
 * Pairs an integer request with its experience result as a LogMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceDetailMessagePayload(
    val request: Int,
    val result: ResponseExperienceDetailLogMessagePayloadResult
): LogMessagePayload
