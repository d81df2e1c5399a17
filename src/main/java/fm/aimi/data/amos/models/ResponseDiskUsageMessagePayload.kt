/*
 * Serializable LogMessagePayload that pairs an Int request with a map from String keys to Long
 * values.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseDiskUsageMessagePayload(
    val request: Int,
    val result: Map<String, Long>
) : LogMessagePayload
