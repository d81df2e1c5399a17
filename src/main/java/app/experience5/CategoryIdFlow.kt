package app.experience5

import app.experience.ExperienceCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The ids listed for [category]: the ones held, or fetched when none are held (one emission). */
internal fun loadCategory(repository: ExperienceRepository, category: ExperienceCategory): Flow<Set<Long>> =
    flow { ExperienceIdFetcher(repository, category, false).collect(this) }
