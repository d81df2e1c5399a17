/*
 * Holds four social-link strings, each required when decoding and read from the JSON key spelled
 * exactly as its property name.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseArtistListLogMessagePayloadResultundefinedSocialLinks(
    val facebook: String,
    val instgram: String,
    val twitter: String,
    val youtube: String
)
