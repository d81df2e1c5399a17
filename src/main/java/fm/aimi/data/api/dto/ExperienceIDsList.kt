package fm.aimi.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExperienceIDsList(
    val experienceids: List<Long>
)
