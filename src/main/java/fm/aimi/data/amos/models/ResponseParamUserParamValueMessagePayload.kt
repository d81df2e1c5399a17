/*
 * Carries the same six serializable fields as ResponseParamEngineParamValueMessagePayload, but as
 * its own LogMessagePayload type.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseParamUserParamValueMessagePayload(
    val track: Int,
    val scope: Int,
    val target: Int,
    val targetIndex: Int,
    val paramId: Int,
    val value: Double
) : LogMessagePayload
