/*
 * Serializable log payload pairing an experienceid integer with a boolean result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class DownloadMetadataMessagePayload(
    val experienceid: Int,
    val result: Boolean
) : LogMessagePayload
