/*
 * Serializable notice that a user fader changed, giving its track number, its group name and a
 * non-null Double value.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonUserFaderChangedMessage(
    val track: Int,
    val group: String,
    val value: Double,
)
