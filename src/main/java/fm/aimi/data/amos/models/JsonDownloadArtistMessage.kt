/*
 * Kotlinx-serializable payload pairing a nullable experience id with a boolean result.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonDownloadArtistMessage(
    val experienceId: Long?,
    val result: Boolean,
)
