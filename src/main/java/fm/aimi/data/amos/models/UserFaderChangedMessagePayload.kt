/*
 * A serializable log payload holding a track number, group label and value.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class UserFaderChangedMessagePayload(
    val track: Int,
    val group: String,
    val value: Double
) : LogMessagePayload
