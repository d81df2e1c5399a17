/*
 * Holds the publicmeta object nested in PostgrestArtist; slug is its only non-nullable property,
 * and every other field may be null.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostgrestArtistPublicMetadata(
    val genre: String?,
    val heropic: String?,
    val slug: String,
    val featured: Boolean?,
    val shortbio: String?,
    val description: String?,
    val image: PostgrestArtistImage?,
    val tags: String?,
    val socials: PostgrestArtistSocialLinks?,
)
