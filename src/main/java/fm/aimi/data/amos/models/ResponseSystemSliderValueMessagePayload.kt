/*
 * Holds a response that pairs a request number with a single slider value result, and it is typed
 * as a log message payload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSystemSliderValueMessagePayload (val request: Int, val result: ResponseSystemSliderValueLogMessagePayloadResult) : LogMessagePayload
