/*
 * Builds the INSERT statements Room runs for the app's tables, one SQL string per kind, and fills
 * their placeholders through bindRow, which the update adapter also calls to set the same columns.
 * Room's insertion adapter acquires its shared statement, calls bind, executes the insert and
 * releases the statement. The functions a, k and h expose those steps so a caller can drive them
 * itself, releasing each acquired statement with h. bindRow returns the index after its last
 * column, which lets a caller append further values such as WHERE keys.
 */
package H3

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.download.DownloadTimestamp
import app.download.PlaybackTimestamp
import app.experience.ExperienceCategoryLink
import app.experience.ExperienceSearchTree
import app.logs.LogEntry
import database.ArtistEntity
import playback.store.TempoRow

/**
 * Room's EntityInsertionAdapter for the app's tables, the row kind picked by [kind]:
 * 0 serialized_artist, 1 serialized_experience, 2 log_entry, 3 experience_category_query, 8 download (loaded time),
 * 9 download (unloaded time), 14 playback_modifier.
 */
class b_2(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any?>(database) {
    /**
     * Any kind not listed, such as 14, gets the playback_modifier insert; bindRow treats unlisted
     * kinds the same way, so each kind's SQL and binding agree.
     */
    override fun createQuery(): String =
        when (kind) {
            0 -> "INSERT OR ABORT INTO `serialized_artist` (`artistId`,`lastUpdated`,`slug`,`data`,`version`) VALUES (?,?,?,?,?)"
            1 -> "INSERT OR ABORT INTO `serialized_experience` (`experienceId`,`lastUpdated`,`slug`,`data`,`version`) VALUES (?,?,?,?,?)"
            // nullif turns a bound 0 into NULL, so a log entry whose uid is 0 is stored without a
            // uid of its own; any other uid is kept as given.
            2 -> "INSERT OR ABORT INTO `log_entry` (`uid`,`timestamp`,`priority`,`tag`,`message`,`error`) VALUES (nullif(?, 0),?,?,?,?,?)"
            3 -> "INSERT OR ABORT INTO `experience_category_query` (`id`,`lastUpdated`,`experienceId`,`category`) VALUES (nullif(?, 0),?,?,?)"
            8 -> "INSERT OR ABORT INTO `download` (`experienceId`,`lastLoadedByUser`) VALUES (?,?)"
            9 -> "INSERT OR ABORT INTO `download` (`experienceId`,`lastUnloadedByUser`) VALUES (?,?)"
            else -> "INSERT OR ABORT INTO `playback_modifier` (`experienceId`,`modifierType`,`modifierValue`) VALUES (?,?,?)"
        }

    public override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        // Placeholders start at 1, as SQLite numbers them; a plain insert has no use for the
        // returned next index.
        bindRow(kind, statement, entity, 1)
    }

    /** a = acquire, k = bind, h = release. */
    fun a(): SupportSQLiteStatement = acquire()

    fun k(statement: SupportSQLiteStatement, entity: Any?) = bind(statement, entity)

    fun h(statement: SupportSQLiteStatement) = release(statement)
}

/** Binds the columns of one row of the table [kind] names from [first] on; returns the next index. */
internal fun bindRow(kind: Int, statement: SupportSQLiteStatement, entity: Any?, first: Int): Int {
    // i is post-incremented for each column, so the result is first plus the column count: kind 0
    // starting at 1 binds 1 to 5 and returns 6.
    var i = first
    when (kind) {
        0 -> {
            // Each branch casts first, so a null or mismatched entity throws before any column is
            // bound.
            val row = entity as ArtistEntity
            statement.bindLong(i++, row.artistId)
            statement.bindLong(i++, row.lastUpdated)
            statement.bindString(i++, row.slug)
            statement.bindString(i++, row.data)
            statement.bindLong(i++, row.version.toLong())
        }
        1 -> {
            val row = entity as ExperienceSearchTree
            statement.bindLong(i++, row.experienceId)
            statement.bindLong(i++, row.lastUpdated)
            statement.bindString(i++, row.slug)
            statement.bindString(i++, row.data)
            statement.bindLong(i++, row.version.toLong())
        }
        2 -> {
            val row = entity as LogEntry
            statement.bindLong(i++, row.uid.toLong())
            statement.bindLong(i++, row.timestamp)
            statement.bindLong(i++, row.priority.toLong())
            // bindString takes no null, so the nullable tag and error are bound as NULL
            // explicitly, while message is always bound as a string.
            if (row.tag == null) statement.bindNull(i++) else statement.bindString(i++, row.tag)
            statement.bindString(i++, row.message)
            if (row.error == null) statement.bindNull(i++) else statement.bindString(i++, row.error)
        }
        3 -> {
            // The link has no id of its own: 0 lets the database number the row.
            val row = entity as ExperienceCategoryLink
            statement.bindLong(i++, 0)
            statement.bindLong(i++, row.lastUpdated)
            statement.bindLong(i++, row.experienceId)
            statement.bindLong(i++, row.category.toLong())
        }
        8 -> {
            val row = entity as DownloadTimestamp
            statement.bindLong(i++, row.experienceId)
            // The time is stored as epoch milliseconds; kinds 8 and 9 write the same experienceId
            // column but different time columns.
            statement.bindLong(i++, row.lastLoadedByUser.toEpochMilli())
        }
        9 -> {
            val row = entity as PlaybackTimestamp
            statement.bindLong(i++, row.experienceId)
            statement.bindLong(i++, row.lastUnloadedByUser.toEpochMilli())
        }
        else -> {
            val row = entity as TempoRow
            statement.bindLong(i++, row.experienceId)
            statement.bindLong(i++, row.typeId)
            statement.bindString(i++, row.value)
        }
    }
    return i
}
