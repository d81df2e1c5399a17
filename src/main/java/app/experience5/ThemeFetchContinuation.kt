/*
 * Loads one theme by numeric id or by key and wraps the outcome as Loaded or LoadFailed, returned
 * as Any.
 */
package app.experience5

import app.data.model.FullExperience
import loading.LoadFailed
import loading.Loaded
import query.ThemeIdQuery
import query.ThemeKeyQuery
import query.ThemeQuery

internal suspend fun fetchTheme(repository: ExperienceRepository, query: ThemeQuery): Any {
    val api = repository.api
    // An id query reuses the batch endpoint with a one-element list; an empty response makes
    // first() throw, and mapCatching turns that into a failure.
    val fetchedTheme: Result<FullExperience> = when (query) {
        is ThemeIdQuery -> api.service.fetchExperiences(
            listOf(
                query.id.toInt()
            )
        ).mapCatching { it.first() }

        is ThemeKeyQuery -> api.service.fetchExperience(
            query.key
        )
    }

    return fetchedTheme.fold(
        onSuccess = { Loaded(it) },
        onFailure = { LoadFailed(it) },
    )
}
