/*
 * Serializable log payload that pairs an integer request with a single integer result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceLocalThemeCountMessagePayload(
    val request: Int,
    val result: Int,
) : LogMessagePayload
