/*
 * Serializable byte count for one experience, keyed in JSON as lowercase experienceid.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonExperienceDataUsageMessage(
    @SerialName("experienceid")
    val experienceId: Long,
    val bytes: Long,
)
