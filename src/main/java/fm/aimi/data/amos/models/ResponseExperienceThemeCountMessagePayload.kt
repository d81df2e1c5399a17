/*
 * Carries integer request and result fields as a kotlinx-serializable log message payload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceThemeCountMessagePayload(
    val request: Int,
    val result: Int,
) : LogMessagePayload
