/*
 * Serializable transport snapshot: beat positions and frame as Long, elapsed seconds as Double,
 * and tempo as Int.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case keys start_beat and setup_duration, and the other JSON keys match
 * the property names.
 */
@Serializable
data class JsonTransportMessage(
    @SerialName("start_beat")
    val startBeat: Long,
    val beat: Long,
    val beats: Long,
    val seconds: Double,
    val frame: Long,
    val tempo: Int,
    @SerialName("setup_duration")
    val setupDuration: Long,
)
