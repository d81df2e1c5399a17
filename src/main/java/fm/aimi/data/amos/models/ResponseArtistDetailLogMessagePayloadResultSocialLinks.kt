/*
 * Holds four required social link strings, and each JSON key must match its property name exactly.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseArtistDetailLogMessagePayloadResultSocialLinks(
    val facebook: String,
    val instgram: String,
    val twitter: String,
    val youtube: String
)
