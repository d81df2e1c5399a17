/*
 * A Moshi-serializable wrapper around one numeric id, with a generated adapter.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExperienceID(
    val id: Long
)
