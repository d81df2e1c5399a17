/*
 * Serializable result that reports, as a Boolean, whether the given integer experience is cached.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceDataIsCachedLogMessagePayloadResult (
    val experience: Int,
    val cached: Boolean,
)
