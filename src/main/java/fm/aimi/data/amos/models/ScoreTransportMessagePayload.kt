/*
 * Serializable log payload giving the transport position in beats, seconds and frames, with tempo
 * and an integer setup duration.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ScoreTransportMessagePayload(
    val beat: Double,
    val startBeat: Double,
    val beats: Double,
    val seconds: Double,
    val frame: Long,
    val tempo: Double,
    val setupDuration: Int
) : LogMessagePayload
