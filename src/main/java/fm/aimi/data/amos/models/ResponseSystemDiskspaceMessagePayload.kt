/*
 * Serializable log payload that pairs a request number with a disk-space result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSystemDiskspaceMessagePayload(
    val request: Int,
    val result: ResponseSystemDiskspaceLogMessagePayloadResult
) : LogMessagePayload
