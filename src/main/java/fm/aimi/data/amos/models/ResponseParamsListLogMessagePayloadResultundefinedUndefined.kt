/*
 * Holds one parameter entry that kotlinx.serialization decodes, as used in the lists inside
 * ResponseParamsListMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseParamsListLogMessagePayloadResultundefinedUndefined(
    val name: String,
    val group: Int,
    val target: Int,
    val target_idx: Int,
    val paramid: Int,
    val default: Double,
    val range: List<Double>,
    val master: Boolean,
    val readonly: Boolean,
    val description: String
)
