package app.experience.search

import app.experience5.Dispatchers
import app.model2.Experience

/**
 * Resolves the given experiences through the repository and wraps each result in a
 * [SearchableExperienceWrapper].
 */
internal class ExperienceWrapping(
    private val experienceRepository: Dispatchers,
) {
    /**
     * One wrapper per element c0 returns, in that order. An empty result gives an empty list.
     */
    suspend operator fun invoke(experiences: Collection<Experience>): List<SearchableExperienceWrapper> =
        experienceRepository
            .c0(experiences)
            .map { SearchableExperienceWrapper(it) }
}
