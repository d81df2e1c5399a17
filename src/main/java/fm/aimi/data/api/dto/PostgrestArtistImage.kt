/*
 * Holds one nullable url string; a missing url reads as null.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostgrestArtistImage(
    val url: String?,
)
