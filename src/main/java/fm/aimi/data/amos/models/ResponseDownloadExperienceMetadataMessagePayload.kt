/*
 * Serializable log payload that pairs an Int request with a nested metadata result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDownloadExperienceMetadataMessagePayload(
    val request: Int,
    val result: ResponseDownloadExperienceMetadataLogMessagePayloadResult,
) : LogMessagePayload
