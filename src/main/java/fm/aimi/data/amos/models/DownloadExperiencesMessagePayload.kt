/*
 * Serializable log payload whose only content is a boolean result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class DownloadExperiencesMessagePayload(
    val result: Boolean
) : LogMessagePayload
