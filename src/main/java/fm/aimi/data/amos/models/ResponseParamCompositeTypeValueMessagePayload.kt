/*
 * Kotlinx-serializable log message payload of five integers and one double; property names serve
 * as serialized keys, so renaming one changes the format.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseParamCompositeTypeValueMessagePayload(
    val track: Int,
    val scope: Int,
    val target: Int,
    val targetIndex: Int,
    val paramId: Int,
    val value: Double,
) : LogMessagePayload
