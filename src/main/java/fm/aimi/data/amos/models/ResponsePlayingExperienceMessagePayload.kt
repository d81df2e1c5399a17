/*
 * Pairs a request number with an integer result, serialized as a LogMessagePayload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponsePlayingExperienceMessagePayload(
    val request: Int,
    val result: Int
) : LogMessagePayload
