/*
 * Serializable value that pairs an experience number with a cached flag.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceMetadataIsCachedLogMessagePayloadResult(
    val experience: Int,
    val cached: Boolean
)
