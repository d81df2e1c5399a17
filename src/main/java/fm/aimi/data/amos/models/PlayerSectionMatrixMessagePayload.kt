/*
 * Serializable LogMessagePayload holding a section, its start beat and duration, and a map from
 * strings to string lists.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSectionMatrixMessagePayload(
    val matrix: Map<String, List<String>>,
    val section: String,
    val startBeat: Double,
    val duration: Double
) : LogMessagePayload
