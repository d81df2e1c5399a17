/*
 * Serializable artist record carrying profile text, images, tags, social links and experience ids.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless every key is present and non-null.
 */
@Serializable
data class ResponseArtistListLogMessagePayloadResultUndefined(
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
    val socialLinks: ResponseArtistListLogMessagePayloadResultundefinedSocialLinks,
    val tags: String
)
