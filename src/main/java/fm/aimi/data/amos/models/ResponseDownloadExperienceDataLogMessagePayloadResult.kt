/*
 * Serializable result holding a Long experience and a Boolean success flag.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDownloadExperienceDataLogMessagePayloadResult(
    val experience: Long,
    val success: Boolean,
)
