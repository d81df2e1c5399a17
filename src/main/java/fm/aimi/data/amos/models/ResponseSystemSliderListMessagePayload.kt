/*
 * Holds a response that pairs a request number with a list of slider list results, and it can be
 * passed anywhere a log message payload is expected.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSystemSliderListMessagePayload (val request: Int, val result: List<ResponseSystemSliderListLogMessagePayloadResultUndefined>) : LogMessagePayload
