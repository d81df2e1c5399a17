/*
 * Holds one numeric value with its time, both doubles, for kotlinx serialization.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseAmosExternalBpmLogMessagePayloadResult(
	val value: Double,
	val time: Double,
)
