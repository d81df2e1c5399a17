/*
 * Holds one decoded artist result, with social links nested in their own serializable type.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails on any missing key.
 */
@Serializable
data class ResponseArtistDetailLogMessagePayloadResult(
    val bio: String,
    val experiences: List<Int>,
    val featured: Boolean,
    val genre: String,
    val heroPic: String,
    val id: Int,
    val image: String,
    val name: String,
    val shortBio: String,
    val slug: String,
    val socialLinks: ResponseArtistDetailLogMessagePayloadResultSocialLinks,
    val tags: String
)
