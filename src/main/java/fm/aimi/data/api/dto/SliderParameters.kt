/*
 * A slider's id, its name and its limits as doubles.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SliderParameters(
    val id: Long,
    val name: String,
    val limits: List<Double>,
)
