/*
 * Reads at most one download row for a fixed experienceId and returns it as an ExperienceEntry.
 * invoke binds the id into a pooled query and runs it on the database held in the client's owner
 * slot. It copies the row out before freeing the cursor and query, then converts the stored epoch
 * milliseconds to Instants.
 */
package app.download



import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor

import fm.aimi.android.persistence.AimiRoomDatabase_Impl

import java.time.Instant

import n3.t_2

internal class LoadDownloadEntry(
    private val client: SessionLifecycleClient,
    private val experienceId: Long
) {
    suspend operator fun invoke(): ExperienceEntry? {
        val sqlQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM download WHERE experienceId = ? LIMIT 1",
            1
        ).apply {
            // Placeholder indexes start at 1, so this fills the single ? in the query with the id.
            this.bindLong(1, this@LoadDownloadEntry.experienceId)
        }
        // This only works for a client built with the database constructor, which stores the
        // database in owner; for any other client this cast fails.
        val db: t_2 = client.owner as AimiRoomDatabase_Impl
        db.assertNotMainThread()
        val cursor: Cursor = query(db, sqlQuery, false, null)
        // The finally block closes the cursor and releases the query even when reading a column throws.
        val downloadEntity = try {
            val _columnIndexOfExperienceId: Int = getColumnIndexOrThrow(cursor, "experienceId")
            val _columnIndexOfLastLoadedByUser: Int = getColumnIndexOrThrow(cursor, "lastLoadedByUser")
            val _columnIndexOfLastUnloadedByUser: Int =
                getColumnIndexOrThrow(cursor, "lastUnloadedByUser")
            val _result: DownloadEntity?
            if (cursor.moveToFirst()) {
                val _tmpExperienceId: Long
                _tmpExperienceId = cursor.getLong(_columnIndexOfExperienceId)
                val _tmpLastLoadedByUser: Long
                _tmpLastLoadedByUser = cursor.getLong(_columnIndexOfLastLoadedByUser)
                val _tmpLastUnloadedByUser: Long?
                if (cursor.isNull(_columnIndexOfLastUnloadedByUser)) {
                    _tmpLastUnloadedByUser = null
                } else {
                    _tmpLastUnloadedByUser = cursor.getLong(_columnIndexOfLastUnloadedByUser)
                }
                _result = DownloadEntity(_tmpExperienceId,_tmpLastLoadedByUser,_tmpLastUnloadedByUser)
            } else {
                // When no row matches, the result is null, and invoke returns null unchanged.
                _result = null
            }
            _result
        } finally {
            cursor.close()
            sqlQuery.release()
        }
        // Example: a stored 1500 becomes an Instant 1.5 seconds after the epoch, and a null unload
        // column stays null.
        return downloadEntity?.let {
            ExperienceEntry(
                experienceId = it.experienceId,
                loadedTime = Instant.ofEpochMilli(it.lastLoadedByUser),
                unloadedTime = it.lastUnloadedByUser?.let { Instant.ofEpochMilli(it) },
            )
        }
    }
}
