/*
 * Serializable log payload that pairs a request number with its stop-experience result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseStopExperienceMessagePayload(
    val request: Int,
    val result: ResponseStopExperienceLogMessagePayloadResult
) : LogMessagePayload
