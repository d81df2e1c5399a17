package listener

import androidx.room.CoroutinesRoom
import app.experience.ExperienceSqlQuery
import n3.t_2
import java.util.concurrent.Callable

/**
 * The version_history DAO (one row, id 1: the app version now and the one before); the database
 * hands it out as listenerCallback() and its callers as versionDao().
 */
class ListenerCallback(private val database: t_2) {
    /** Inserts the first row unless row 1 exists. */
    private val insertFirst = ExperienceSqlQuery(database, 5)

    /** Moves current_version to previous_version and stores the new one. */
    private val update = ExperienceSqlQuery(database, 6)

    /**
     * Records [version] as the current app version: the first call stores it; a later call with another
     * version keeps the old one as previous_version; the same version again changes nothing.
     */
    suspend fun updateVersion(version: String) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                val current = currentVersionNow()
                if (current == null) {
                    run(insertFirst, version)
                } else if (current != version) {
                    run(update, version)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /** (current, previous) of row 1, or null before the first version is stored. */
    suspend fun getVersions(): Pair<String, String?>? =
        CoroutinesRoom.execute(database, false, Callable {
            database.query("SELECT current_version, previous_version FROM version_history WHERE id = ?", arrayOf<Any?>(1)).use {
                if (it.moveToFirst()) it.getString(0) to (if (it.isNull(1)) null else it.getString(1)) else null
            }
        })

    private fun currentVersionNow(): String? =
        database.query("SELECT current_version FROM version_history WHERE id = ?", arrayOf<Any?>(1)).use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    private fun run(statementHolder: ExperienceSqlQuery, version: String) {
        val statement = statementHolder.acquire()
        try {
            statement.bindString(1, version)
            statement.executeUpdateDelete()
        } finally {
            statementHolder.release(statement)
        }
    }
}
