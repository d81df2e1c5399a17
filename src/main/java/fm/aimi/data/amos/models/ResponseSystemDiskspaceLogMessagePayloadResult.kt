/*
 * Serializable disk-space result of three Long figures, nested inside the diskspace response
 * payload.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSystemDiskspaceLogMessagePayloadResult(
    val capacity: Long,
    val free: Long,
    val available: Long
)
