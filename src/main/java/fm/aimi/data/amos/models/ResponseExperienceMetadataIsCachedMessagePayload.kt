/*
 * Log message payload that ties a request number to its cached-state result; kotlinx.serialization
 * encodes and decodes it.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceMetadataIsCachedMessagePayload(
    val request: Int,
    val result: ResponseExperienceMetadataIsCachedLogMessagePayloadResult
) : LogMessagePayload
