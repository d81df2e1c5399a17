/*
 * Serializable clock transport payload; unlike the beat payload, it holds seconds as a Double.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ClockTransportMessagePayload(
    val time: String,
    val beat: Double,
    val seconds: Double,
    val frame: Long,
    val tempo: Double,
) : LogMessagePayload
