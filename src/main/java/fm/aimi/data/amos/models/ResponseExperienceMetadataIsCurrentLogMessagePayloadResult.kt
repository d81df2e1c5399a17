/*
 * Serializable experience number and cached flag, with the same fields as the is-cached result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceMetadataIsCurrentLogMessagePayloadResult(
    val experience: Int,
    val cached: Boolean
)
