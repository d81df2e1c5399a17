package playback.store

import android.util.Log
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import n3.t_2
import java.time.Instant
import java.util.concurrent.Callable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * PlaybackPersistence over the playback and playback_modifier tables; each operation runs one of the
 * playback store jobs on the IO dispatcher.
 */
class PlaybackDaos(
    @JvmField val playbackDao: PlaybackDao,
    countsDao: PlaybackSettingDao,
) : PlaybackPersistence {
    /** The playback_modifier DAO (the cache cleaner passes it as countsDao). */
    @JvmField val settingDao: PlaybackSettingDao = countsDao

    override suspend fun insertPlaybackStart(experienceId: Long): Long =
        run(InsertPlaybackStartJob(this, experienceId, null)) as Long

    override suspend fun insertPlaybackEnded(playbackId: Long) {
        run(InsertPlaybackEndedJob(this, playbackId, null))
    }

    override suspend fun saveModifier(experienceId: Long, tempo: Tempo) {
        run(InsertTempoJob(this, experienceId, tempo, null))
    }

    override suspend fun getLastExperiencesId(): String? =
        (run(LatestExperienceIdQuery(this, null)) as Long?)?.toString()

    /** The schema keeps no playback position, so a resumed experience starts from its beginning. */
    override suspend fun getLastExperiencePosition(): Long = 0L

    suspend fun getLastPlaybackStartTime(experienceId: Long): Instant? =
        run(PlaybackStartTimeQuery(this, experienceId, null)) as Instant?

    /** Experience ids with a playback and a download loaded after its last unload, oldest playback first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun activeExperienceIds(): List<Long> = run(ActiveExperienceIdsQuery(this, null)) as List<Long>

    /** Deletes every playback, then every modifier. */
    suspend fun clearAll() {
        run(ClearPlaybacksJob(this, null))
    }

    /**
     * Rows become settings by their modifierType: Tempo reads the value as a double, VocalToggle as a
     * boolean; a row that fits neither is logged and left out.
     */
    override fun getModifiers(experienceId: Long): Flow<List<PlaybackSetting>?> {
        val database = settingDao.database as t_2
        val rows = CoroutinesRoom.createFlow(database, false, arrayOf("playback_modifier"), Callable<List<TempoRow>> {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM playback_modifier WHERE experienceId = ?", 1)
            query.bindLong(1, experienceId)
            val cursor = query(database, query, false, null)
            try {
                val experienceIndex = getColumnIndexOrThrow(cursor, "experienceId")
                val typeIndex = getColumnIndexOrThrow(cursor, "modifierType")
                val valueIndex = getColumnIndexOrThrow(cursor, "modifierValue")
                val list = ArrayList<TempoRow>(cursor.count)
                while (cursor.moveToNext()) {
                    list.add(TempoRow(cursor.getLong(experienceIndex), cursor.getLong(typeIndex), cursor.getString(valueIndex)))
                }
                list
            } finally {
                cursor.close()
                query.release()
            }
        })
        return rows.map { list ->
            val result = ArrayList<PlaybackSetting>()
            list.forEach { row ->
                runCatching {
                    when (EffectType.entries[row.typeId.toInt()]) {
                        EffectType.Tempo -> Tempo(row.value.toDouble())
                        EffectType.VocalToggle -> VocalToggle(row.value.toBoolean())
                    }
                }.onFailure { Log.e("PlaybackPersistence", "Invalid persisted playback modifier: $row") }
                    .onSuccess { result.add(it) }
            }
            result
        }
    }

    /** Runs a job's body off the main thread; the jobs never suspend, so their result comes back at once. */
    private suspend fun run(job: Function2<Any?, Any?, Any?>): Any? =
        withContext(Dispatchers.IO) {
            val scope = this
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> job.invoke(scope, continuation) }
        }
}

/** The active experience ids as DownloadManagementWorker reads them. */
suspend fun ActiveExperienceIdsQuery(daos: PlaybackDaos): List<Long> = daos.activeExperienceIds()
