/*
 * Emits one category's experience IDs to a flow collector, using the in-memory set unless it is
 * missing or empty or a refresh is forced. Otherwise it picks that category's API call and,
 * holding the category's mutex, fetches the IDs, writes them to the DAO and the in-memory map, and
 * stamps the category counter with the finish time. Because the start time is taken before
 * locking, a caller that waited on the mutex can skip a fetch that another caller already
 * finished.
 */
package app.experience5

import app.experience.ExperienceCategory
import app.logging.Logger
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

class ExperienceIdFetcher(
    private val repository: ExperienceRepository,
    private val category: ExperienceCategory,
    private val forceRefresh: Boolean
) {
    suspend fun collect(collector: FlowCollector<Set<Long>>) {
        val cached = repository.experiencesByCategory[category]
        if (cached != null && cached.isNotEmpty() && !forceRefresh) {
            collector.emit(cached)
        } else {
            val fetchTimeMs = Instant.now().toEpochMilli()
            val fetchAction =
                when (category) {
                    ExperienceCategory.MyStudio -> repository.api::getOwnedExperienceIds
                    ExperienceCategory.Liked -> repository.api::getLiveExperienceIds
                    ExperienceCategory.Aimi -> repository.api::getAimiExperienceIds
                    ExperienceCategory.AllStudio -> repository.api::getAllStudioExperienceIds
                    ExperienceCategory.Community -> repository.api::getArtistExperienceIds
                }

            // The !! here and on the counter lookup throw NullPointerException for any category
            // with no entry in those repository maps.
            val categoryMutex = repository.categoryMutexes[category]!!
            categoryMutex.lock()
            try {
                // Skip the fetch if another caller already refreshed this category after we started
                if (fetchTimeMs > repository.categoryCounters[category]!!.get()) {
                    val result = fetchAction()
                    val ids = result.getOrNull()

                    if (ids != null) {
                        repository.categoryDao.clearCategory(category)
                        repository.categoryDao.replaceExperienceIds(category, ids)
                        repository.experiencesByCategory[category] = ids.toSet()
                        repository.categoryCounters[category]!!.set(Instant.now().toEpochMilli())
                    } else {
                        // On failure the old cached set is emitted if one existed, and the return
                        // skips the final emit while finally still unlocks.
                        if (cached != null) {
                            collector.emit(cached)
                        }
                        Logger.E("$category fetch failed")
                        return
                    }
                }
            } finally {
                categoryMutex.unlock()
            }
            collector.emit(repository.experiencesByCategory[category] ?: emptySet())
        }
    }
}
