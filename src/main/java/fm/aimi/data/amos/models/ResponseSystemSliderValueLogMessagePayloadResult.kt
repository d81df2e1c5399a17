/*
 * Holds one slider reading, with its name and its time and value as doubles, and kotlinx
 * serialization maps each field by its property name.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSystemSliderValueLogMessagePayloadResult (val name: String, val time: Double, val value: Double)
