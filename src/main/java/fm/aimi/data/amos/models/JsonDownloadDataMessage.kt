/*
 * Kotlinx-serializable payload carrying a list of tag strings and a JsonDataCacheResult.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonDownloadDataMessage(
    val tags: List<String>,
    val result: JsonDataCacheResult,
)
