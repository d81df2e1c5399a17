/*
 * Serializable result pairing an experience number with a success flag.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseStopExperienceLogMessagePayloadResult(
    val experience: Int,
    val success: Boolean
)
