/*
 * Serializable log payload pairing a request number with a list of score-slider results.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseScoreSliderListMessagePayload(
    val request: Int,
    val result: List<ResponseScoreSliderListLogMessagePayloadResultUndefined>
): LogMessagePayload
