/*
 * Wraps Room's database with the statements for one table. Writes run through
 * CoroutinesRoom.execute with the transaction flag set and also open an explicit transaction.
 * Reads acquire a pooled query, map each cursor row to a LogEntry, and release the query and
 * cursor afterwards.
 */
package logentry

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import H3.b_2
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.experience.ExperienceSqlQuery
import app.logs.LogEntry
import java.util.concurrent.Callable
import n3.t_2

/** The log_entry table: store an entry, read entries in uid order after a uid, delete old entries. */
class LogEntryDao(@JvmField val database: t_2) {
    private val insertAdapter = b_2(database, 2)

    /** DELETE FROM log_entry WHERE timestamp <= ? */
    private val deleteOlderStatement = ExperienceSqlQuery(database, 2)

    /**
     * Passing true asks Room to run the callable as a write transaction; setTransactionSuccessful
     * is skipped on an exception, so endTransaction rolls the insert back.
     */
    suspend fun insert(entry: LogEntry) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(entry)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /** Deletes every entry stamped at or before [timestamp] (epoch milliseconds). */
    suspend fun deleteBefore(timestamp: Long) {
        CoroutinesRoom.execute(database, true, Callable {
            // The shared compiled statement is borrowed from its holder, and the outer finally
            // returns it even if the delete throws.
            val statement = deleteOlderStatement.acquire()
            // For example, a timestamp of 1000 removes entries stamped 1000 and earlier and keeps
            // those from 1001 on.
            statement.bindLong(1, timestamp)
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteOlderStatement.release(statement)
            }
        })
    }

    /** At most [limit] entries with a uid above [afterUid], for the export batches. */
    suspend fun entriesAfter(afterUid: Long, limit: Long): List<LogEntry> =
        CoroutinesRoom.execute(database, false, Callable {
            // The 2 is the number of bind arguments, which must match the two placeholders below;
            // the pooled query is given back at the end.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM log_entry WHERE uid > ? LIMIT ?", 2)
            query.bindLong(1, afterUid)
            query.bindLong(2, limit)
            // No cancellation signal is passed, so the read cannot be cancelled once it starts.
            val cursor = query(database, query, false, null)
            try {
                // Columns are looked up by name once, so the column order of SELECT * does not
                // matter; a missing column throws.
                val uidIndex = getColumnIndexOrThrow(cursor, "uid")
                val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
                val priorityIndex = getColumnIndexOrThrow(cursor, "priority")
                val tagIndex = getColumnIndexOrThrow(cursor, "tag")
                val messageIndex = getColumnIndexOrThrow(cursor, "message")
                val errorIndex = getColumnIndexOrThrow(cursor, "error")
                // Presized to the row count. With afterUid 10 and limit 3, at most three entries
                // come back, each with uid 11 or more; if none match, the list is empty.
                val list = ArrayList<LogEntry>(cursor.count)
                while (cursor.moveToNext()) {
                    // Only tag and error are read as nullable; message is read as is.
                    list.add(
                        LogEntry(
                            cursor.getInt(uidIndex),
                            cursor.getLong(timestampIndex),
                            cursor.getInt(priorityIndex),
                            if (cursor.isNull(tagIndex)) null else cursor.getString(tagIndex),
                            cursor.getString(messageIndex),
                            if (cursor.isNull(errorIndex)) null else cursor.getString(errorIndex),
                        ),
                    )
                }
                list
            } finally {
                // The cursor is closed before the query goes back to the pool, and both happen
                // even if mapping a row fails.
                cursor.close()
                query.release()
            }
        })
}
