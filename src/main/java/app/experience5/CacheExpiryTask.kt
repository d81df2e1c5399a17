package app.experience5

import app.amos.data.LocalThemeCountQuery
import fm.aimi.data.amos.models.AmosLocalThemeCountMessage

/**
 * Each run() call starts a new count query for the same time.
 */
class CacheExpiryTask(
    private val cache: ExperienceRepository,
    private val time: Long
) {
    /**
     * Runs a [LocalThemeCountQuery] for [time] on the repository's query runner and returns its result.
     */
    suspend fun run(): AmosLocalThemeCountMessage? =
        cache.queries.runInScope(LocalThemeCountQuery(time, null, cache.queries))
}
