/*
 * Serializable log payload carrying only an experienceid integer, implementing LogMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class DaughterExperienceDownloadStartMessagePayload(
    val experienceid: Int
) : LogMessagePayload
