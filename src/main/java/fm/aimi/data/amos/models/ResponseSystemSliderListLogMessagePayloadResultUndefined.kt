/*
 * Serializable slider-list entry that pairs a name with a list of integer limits.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSystemSliderListLogMessagePayloadResultUndefined(
    val name: String,
    val limits: List<Int>
)
