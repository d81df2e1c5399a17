package playback.store

import adapter.UpsertAdapter
import app.experience.ExperienceSqlQuery

/**
 * The playback_modifier table's statements. The generated database builds it as PlaybackModifierDao
 * and sets database, sqlQuery (the delete-all statement) and upsertAdapter; the playback store jobs
 * read the same values as database, deleteAllStatement and insertAdapter.
 */
class PlaybackSettingDao(val kind: Int) {
    @JvmField var database: Any? = null

    @JvmField var deleteAllStatement: Any? = null

    @JvmField var insertAdapter: Any? = null

    var sqlQuery: ExperienceSqlQuery?
        get() = deleteAllStatement as ExperienceSqlQuery?
        set(value) { deleteAllStatement = value }

    var upsertAdapter: UpsertAdapter?
        get() = insertAdapter as UpsertAdapter?
        set(value) { insertAdapter = value }
}

/** The same DAO under the name the generated database uses. */
typealias PlaybackModifierDao = PlaybackSettingDao
