/*
 * Adds to Dispatchers the catalogue operations a repository must supply: fetching, observing,
 * loading and refreshing categories; per-experience theme and episode data; sorting; and the user
 * query.
 */
package app.experience5

import app.data.model.FullExperience
import app.experience.ExperienceCategory
import app.model.SortOrder
import app.model.UserProfile
import app.model2.Experience
import kotlinx.coroutines.flow.Flow

/** The experience repository's catalogue operations. */
interface ExperienceIdFetcherSource : Dispatchers {
    suspend fun fetchExperiences(categories: Collection<ExperienceCategory>): Result<List<FullExperience>>

    fun observeCategory(category: ExperienceCategory): Flow<Collection<Long>>

    suspend fun getThemeStats(experienceId: Long): ThemeSummary?

    suspend fun getEpisodeCount(experienceId: Long): Int?

    suspend fun isMyStudioExperience(experienceId: Long): Boolean

    suspend fun loadCategories(categories: Collection<ExperienceCategory>)

    suspend fun loadExperiences(categories: Collection<ExperienceCategory>)

    /**
     * Generic in the block's result: the call returns whatever block returns, so callers get a
     * typed value back from the refresh.
     */
    suspend fun <T> refresh(categories: Collection<ExperienceCategory>, force: Boolean, block: () -> T): T

    suspend fun sortExperiences(experiences: Collection<Experience>, sort: SortOrder): List<Experience>

    suspend fun updateQuery(query: UserProfile)
}
