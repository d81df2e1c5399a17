/*
 * Serializable log payload pairing a request number with a single score-slider value result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseScoreSliderValueMessagePayload(
    val request: Int,
    val result: ResponseScoreSliderValueLogMessagePayloadResult
): LogMessagePayload
