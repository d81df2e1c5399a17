/*
 * Kotlinx-serializable payload with a section name, start beat, duration and a map of
 * nullable-string lists.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonPlayerSectionMatrixMessage(
    val section: String,
    @SerialName("start_beat") val startBeat: Long,
    val duration: Long,
    val matrix: Map<String, List<String?>>,
)
