/*
 * Has the same three fields as PlayerSectionMessagePayload, yet is a separate serializable
 * LogMessagePayload type.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSectionUpcomingMessagePayload(val section : String,
                                               val beat : Double,
                                               val duration : Double) : LogMessagePayload
