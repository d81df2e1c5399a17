package app.download

import fm.aimi.data.amos.models.AmosLocalThemeCountMessage

/** Theme counts of an experience and its download record, as the experience repository reads them. */
interface ThemeCountDao {
    /** The engine's count of themes, downloaded and in all, for the experience. */
    suspend fun get(experienceId: Long): AmosLocalThemeCountMessage?

    /** The experience's download record, or null when it was never loaded. */
    suspend fun load(experienceId: Long): ExperienceEntry?
}
