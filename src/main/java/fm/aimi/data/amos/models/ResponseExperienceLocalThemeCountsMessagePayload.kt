/*
 * Serializable log payload that pairs an integer request with a list of per-experience theme count
 * entries instead of one result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceLocalThemeCountsMessagePayload(
    val request: Int,
    val result: List<ResponseExperienceLocalThemeCountsLogMessagePayloadResultUndefined>,
) : LogMessagePayload
