package app.download

import H3.b_2
import H3.q_2
import L.u_2
import androidx.room.CoroutinesRoom
import n3.t_2
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The download table: when the user loaded and unloaded each experience. Its first-commit file
 * (SessionLifecycleClient.kt) is a merged holder of several library classes around this DAO's
 * constructor; this is the DAO, under that name for its callers.
 */
class DownloadDao(database: t_2) {
    val owner: Any? = database

    /** Upserts (experienceId, lastLoadedByUser). */
    private val loadedAdapter = u_2(b_2(database, 8), 13, q_2(database, 2))

    /** Upserts (experienceId, lastUnloadedByUser). */
    private val unloadedAdapter = u_2(b_2(database, 9), 13, q_2(database, 3))

    suspend fun recordDownloadTimestamp(timestamp: DownloadTimestamp) = upsert(loadedAdapter, timestamp)

    suspend fun recordUpdateTimestamp(timestamp: PlaybackTimestamp) = upsert(unloadedAdapter, timestamp)

    /** The experience's download row, or null when it was never loaded. */
    suspend fun getEntry(experienceId: Long): ExperienceEntry? = withContext(Dispatchers.IO) { LoadDownloadEntry(this@DownloadDao, experienceId).invoke() }

    private suspend fun upsert(adapter: u_2, row: Any) {
        val database = owner as t_2
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                adapter.u(row)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }
}

/** The download DAO under the name the database and its callers use. */
typealias SessionLifecycleClient = DownloadDao
