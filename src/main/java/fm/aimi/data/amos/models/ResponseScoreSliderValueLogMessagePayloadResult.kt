/*
 * Serializable result holding one score-slider value with its id and time.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseScoreSliderValueLogMessagePayloadResult(
    val id: Int,
    val time: Double,
    val value: Double
)
