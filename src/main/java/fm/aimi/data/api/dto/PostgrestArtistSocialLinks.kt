/*
 * Holds an artist's optional social profile URLs; each of the four defaults to null.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostgrestArtistSocialLinks(
    val facebookUrl: String? = null,
    val instagramUrl: String? = null,
    val twitterUrl: String? = null,
    val youtubeUrl: String? = null,
)
