/*
 * Pairs an integer request with its experience-cached result, as a log message payload that
 * kotlinx.serialization can encode.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceDataIsCachedMessagePayload (
    val request: Int,
    val result: ResponseExperienceDataIsCachedLogMessagePayloadResult,
) : LogMessagePayload
