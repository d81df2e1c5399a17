/*
 * Serializable beat transport payload: beat position, time text, whole seconds, frame, tempo and
 * experienceid.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class BeatTransportMessagePayload(
    val beat: Double,
    val time: String,
    val seconds: Long,
    val frame: Long,
    val tempo: Double,
    val experienceid: Int
) : LogMessagePayload
