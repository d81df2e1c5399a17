/*
 * Carries a section name with its beat and duration as a serializable LogMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSectionMessagePayload(val section: String,
                                       val beat: Double,
                                       val duration: Double) : LogMessagePayload
