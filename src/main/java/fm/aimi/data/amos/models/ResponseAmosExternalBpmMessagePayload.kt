/*
 * Pairs an integer request with one value-and-time result as a serializable LogMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseAmosExternalBpmMessagePayload(
	val request: Int,
	val result: ResponseAmosExternalBpmLogMessagePayloadResult,
) : LogMessagePayload
