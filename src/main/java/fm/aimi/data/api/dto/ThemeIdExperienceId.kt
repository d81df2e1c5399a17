/*
 * Holds a theme id and an experience id, read from the JSON keys id and experienceid.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThemeIdExperienceId(
    @Json(name = "id") val themeId: Int,
    @Json(name = "experienceid") val experienceId: Int
)
