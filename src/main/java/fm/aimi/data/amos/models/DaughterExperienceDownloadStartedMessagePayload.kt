/*
 * Serializable log payload with a single experienceid integer, implementing LogMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class DaughterExperienceDownloadStartedMessagePayload(
    val experienceid: Int
) : LogMessagePayload
