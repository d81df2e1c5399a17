/*
 * Serializable log payload carrying a double parameter value addressed by track, scope, target,
 * target index and id.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseParamEngineParamValueMessagePayload(
    val track: Int,
    val scope: Int,
    val target: Int,
    val targetIndex: Int,
    val paramId: Int,
    val value: Double
) : LogMessagePayload
