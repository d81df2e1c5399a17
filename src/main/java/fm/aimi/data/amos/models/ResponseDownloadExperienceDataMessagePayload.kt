/*
 * Serializable log payload that pairs an Int request with its nested experience result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDownloadExperienceDataMessagePayload(
    val request: Int,
    val result: ResponseDownloadExperienceDataLogMessagePayloadResult,
) : LogMessagePayload
