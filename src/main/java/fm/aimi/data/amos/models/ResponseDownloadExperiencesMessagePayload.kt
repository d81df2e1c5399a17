/*
 * Serializable log payload holding an integer request and a boolean result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDownloadExperiencesMessagePayload(
    val request: Int,
    val result: Boolean
) : LogMessagePayload
