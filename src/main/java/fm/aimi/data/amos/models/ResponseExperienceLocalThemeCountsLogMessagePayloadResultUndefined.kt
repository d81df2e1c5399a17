/*
 * Serializable entry holding, for one experience id, its total and downloaded theme counts; the
 * counts payload below carries a list of these.
 */
package fm.aimi.data.amos.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseExperienceLocalThemeCountsLogMessagePayloadResultUndefined(
    val experienceId: Int,
    val themeCount: Int,
    val downloadedThemeCount: Int,
)
