/*
 * Log message payload that pairs a request number with an is-current result; kotlinx.serialization
 * encodes and decodes it.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceMetadataIsCurrentMessagePayload(
    val request: Int,
    val result: ResponseExperienceMetadataIsCurrentLogMessagePayloadResult
) : LogMessagePayload
