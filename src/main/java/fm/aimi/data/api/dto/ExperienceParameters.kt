/*
 * Holds an optional list of SliderParameters under the key sliders.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExperienceParameters(
    val sliders: List<SliderParameters>?,
)
