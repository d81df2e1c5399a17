/*
 * Fetches full experiences for a list of theme ids in one service call and returns that Result
 * unchanged.
 */
package app.experience5

import app.data.model.FullExperience

internal suspend fun fetchThemeBatch(
    repository: ExperienceRepository,
    themeIds: List<Int>
): Result<List<FullExperience>> {
    return repository.api.service.fetchExperiences(themeIds)
}
