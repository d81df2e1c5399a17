/*
 * Serves playback history from the playback table. It builds a Room flow that re-runs a grouped
 * query each time that table changes, and it asks the DAOs for one experience's latest start.
 */
package app.playback

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import playback.store.PlaybackDaos

/** The playback history over the playback table, as the experience repository reads it. */
class PlaybackHistory(private val daos: PlaybackDaos) : ExperienceDao {
    override fun observeLatestPlayedIds(): Flow<Collection<Long>> {
        val database = daos.playbackDao.database as RoomDatabase
        // With false, the query runs outside a transaction.
        return CoroutinesRoom.createFlow(database, false, arrayOf("playback"), Callable<Collection<Long>> {
            // Lists each experience once, ordered by its latest start. For example, plays of 1 at
            // 10 and 20 and of 2 at 15 give [1, 2].
            val query = RoomSQLiteQuery.acquire(
                "SELECT experienceId FROM playback GROUP BY experienceId ORDER BY MAX(playbackStartTime) DESC",
                0,
            )
            try {
                database.query(query).use { cursor ->
                    buildList { while (cursor.moveToNext()) add(cursor.getLong(0)) }
                }
            } finally {
                // Returns the query to Room's pool, even if reading fails.
                query.release()
            }
        })
    }

    override suspend fun lastPlayedAt(experienceId: Long): Instant? = daos.getLastPlaybackStartTime(experienceId)
}
