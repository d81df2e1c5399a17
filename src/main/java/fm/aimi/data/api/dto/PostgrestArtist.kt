/*
 * Artist record with required id, name and publicmeta, plus an optional list of Long experiences.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostgrestArtist(
    val id: Long,
    val name: String,
    val publicmeta: PostgrestArtistPublicMetadata,
    val experiences: List<Long>?,
)
