/*
 * Gathers theme ids from every category at the same time, then fetches the matching experiences in
 * parallel batches and joins them into one Result.
 */
package app.experience5

import app.experience.ExperienceCategory
import app.data.model.FullExperience
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.toList

internal suspend fun loadThemeCategories(
    categories: Collection<ExperienceCategory>,
    repository: ExperienceRepository
): Result<List<FullExperience>> {
    return coroutineScope {

        // Theme ids of all categories, deduplicated and fetched in batches of 50
        val experiences = categories.map {
            // Each category loads in its own child coroutine, and an exception thrown in one
            // cancels the whole coroutineScope.
            async { loadCategory(repository, it) }
        }.awaitAll()
            .fold(ArrayList<Number>()) { acc, flow ->
                acc.addAll(flow.toList(ArrayList()).flatten())
                acc
            }
            .mapTo(LinkedHashSet()) { it.toLong().toInt() }
            .chunked(50)
            .map {
                async {
                    fetchThemeBatch(repository, it)
                }
            }
            .awaitAll()
            .fold(mutableListOf<FullExperience>()) { acc, d ->
                val throwable = d.exceptionOrNull()
                // The first failed batch in list order ends the whole call with its exception, and
                // results already gathered are dropped.
                if (throwable != null) {
                    com.launchdarkly.sdk.android.E_2.B(*arrayOf<Any?>())
                    return@coroutineScope Result.failure(throwable)
                }
                acc.addAll(d.getOrThrow())
                acc
            }
        Result.success(experiences)
    }
}
