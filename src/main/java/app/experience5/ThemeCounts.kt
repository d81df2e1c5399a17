package app.experience5

import app.amos.data.AmosDataSource
import app.amos.data.LocalThemeCountQuery
import app.download.DownloadDao
import app.download.ExperienceEntry
import app.download.ThemeCountDao
import fm.aimi.data.amos.models.AmosLocalThemeCountMessage

/** Theme counts from the engine's local cache, and download records from the download table. */
class ThemeCounts(
    private val engine: AmosDataSource,
    private val downloads: DownloadDao,
) : ThemeCountDao {
    override suspend fun get(experienceId: Long): AmosLocalThemeCountMessage? =
        engine.runInScope(LocalThemeCountQuery(experienceId, null, engine))

    override suspend fun load(experienceId: Long): ExperienceEntry? = downloads.getEntry(experienceId)
}
