/*
 * Builds the UPDATE statements Room runs to rewrite existing rows, choosing the SQL and the
 * binding by kind. createQuery gives one statement per kind, and bind fills its placeholders in
 * order. For every kind but 4, the SET columns come from bindRow with the matching insertion kind
 * (0→0, 1→1, 2→8, 3→9, others→14), and the primary key for the WHERE clause goes at the index
 * bindRow returns. Inserts and updates therefore share one column order, so a column change in
 * bindRow must keep both SQL strings aligned.
 */
package H3

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.download.DownloadTimestamp
import app.download.PlaybackTimestamp
import app.experience.ExperienceSearchTree
import database.ArtistEntity
import playback.store.PlaybackEnded
import playback.store.TempoRow

/**
 * Room's EntityDeletionOrUpdateAdapter for the app's tables, the row kind picked by [kind]:
 * 0 serialized_artist, 1 serialized_experience, 2 download (loaded time), 3 download (unloaded time),
 * 4 playback end time, 6 playback_modifier. Each updates the row with the entity's primary key.
 */
open class EntityUpdateAdapter(database: RoomDatabase, private val kind: Int) :
    EntityDeletionOrUpdateAdapter<Any?>(database) {
    /**
     * Any kind other than 0 to 4 falls to the playback_modifier statement, and bind does the same,
     * so the two stay paired.
     */
    override fun createQuery(): String =
        when (kind) {
            // With OR ABORT, a constraint failure undoes this statement's change and the update
            // throws.
            0 -> "UPDATE OR ABORT `serialized_artist` SET `artistId` = ?,`lastUpdated` = ?,`slug` = ?,`data` = ?,`version` = ? WHERE `artistId` = ?"
            1 -> "UPDATE OR ABORT `serialized_experience` SET `experienceId` = ?,`lastUpdated` = ?,`slug` = ?,`data` = ?,`version` = ? WHERE `experienceId` = ?"
            2 -> "UPDATE OR ABORT `download` SET `experienceId` = ?,`lastLoadedByUser` = ? WHERE `experienceId` = ?"
            3 -> "UPDATE OR ABORT `download` SET `experienceId` = ?,`lastUnloadedByUser` = ? WHERE `experienceId` = ?"
            4 -> "UPDATE OR ABORT `playback` SET `playbackId` = ?,`playbackEndTime` = ? WHERE `playbackId` = ?"
            else -> "UPDATE OR ABORT `playback_modifier` SET `experienceId` = ?,`modifierType` = ?,`modifierValue` = ? WHERE `experienceId` = ? AND `modifierType` = ?"
        }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            // bindRow fills placeholders 1 to 5 and returns 6, the WHERE placeholder for artistId.
            0 -> statement.bindLong(bindRow(0, statement, entity, 1), (entity as ArtistEntity).artistId)
            1 -> statement.bindLong(bindRow(1, statement, entity, 1), (entity as ExperienceSearchTree).experienceId)
            2 -> statement.bindLong(bindRow(8, statement, entity, 1), (entity as DownloadTimestamp).experienceId)
            3 -> statement.bindLong(bindRow(9, statement, entity, 1), (entity as PlaybackTimestamp).experienceId)
            // PlaybackEnded has no bindRow kind, so its id is bound twice by hand: once as the SET
            // value and once as the WHERE key.
            4 -> {
                val row = entity as PlaybackEnded
                statement.bindLong(1, row.playbackId)
                statement.bindLong(2, row.playbackEndTime)
                statement.bindLong(3, row.playbackId)
            }
            else -> {
                val row = entity as TempoRow
                // Kind 14 fills placeholders 1 to 3 and returns 4, so the composite key goes at 4
                // and 5, matching WHERE experienceId and modifierType.
                val next = bindRow(14, statement, entity, 1)
                statement.bindLong(next, row.experienceId)
                statement.bindLong(next + 1, row.typeId)
            }
        }
    }
}

/** The same adapter under its short name. */
typealias q_2 = EntityUpdateAdapter
