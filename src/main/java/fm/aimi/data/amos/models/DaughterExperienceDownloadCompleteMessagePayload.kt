/*
 * Serializable log payload that carries one integer experienceid and no other data.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class DaughterExperienceDownloadCompleteMessagePayload(
    val experienceid: Int
) : LogMessagePayload
