/*
 * A Moshi-serializable pairing of a numeric id with its ExperienceParameters.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExperienceParameterResult(
    val id: Long,
    val parameters: ExperienceParameters,
)
