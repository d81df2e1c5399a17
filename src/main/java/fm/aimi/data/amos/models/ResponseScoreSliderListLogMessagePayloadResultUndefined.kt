/*
 * Serializable record of an id, a name, integer limits and a temporal scope string; unlike the two
 * payloads above, it implements no LogMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseScoreSliderListLogMessagePayloadResultUndefined(
    val id: Int,
    val name: String,
    val limits: List<Int>,
    val temporalScope: String,
)
