package app.amos.data

import app.download.DownloadDaoWrapper
import app.download.DownloadTimestamp
import app.download.PlaybackTimestamp
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delegates every call to source unchanged; only recordPlayback, logEndTime and setEndTimeDirect
 * (and cacheExperience and unloadExperience, the names their callers use) also write a timestamp
 * row through recorder's downloadDao.
 */
internal class TimestampingRepository(
    private val source: AmosDataSource,
    private val recorder: DownloadDaoWrapper,
) : PlaybackRepository by source {
    /**
     * Every recorded timestamp is read through this, always the current wall-clock Instant.
     */
    private val clock: () -> Instant = { Instant.now() }

    override suspend fun recordPlayback(ts: Long) {
        // The source call comes first, so if it throws, no timestamp row is written.
        source.recordPlayback(ts)
        // Time is taken after the source call returns, so it marks completion rather than the
        // request.
        val now = clock()
        // The DAO write runs on Dispatchers.IO so the caller's dispatcher is not blocked; if it
        // fails, the source change stays in place.
        withContext(Dispatchers.IO) {
            // Playback writes a DownloadTimestamp via recordDownloadTimestamp, unlike the two
            // end-time methods.
            recorder.downloadDao.recordDownloadTimestamp(DownloadTimestamp(ts, now))
        }
    }

    override suspend fun logEndTime(ts: Long) {
        // Same order as recordPlayback: source first, then clock, then the DAO write.
        source.logEndTime(ts)
        val now = clock()
        withContext(Dispatchers.IO) {
            // Same record as setEndTimeDirect: a PlaybackTimestamp via recordUpdateTimestamp.
            recorder.downloadDao.recordUpdateTimestamp(PlaybackTimestamp(ts, now))
        }
    }

    override suspend fun setEndTimeDirect(ts: Long) {
        source.setEndTimeDirect(ts)
        val now = clock()
        withContext(Dispatchers.IO) {
            recorder.downloadDao.recordUpdateTimestamp(PlaybackTimestamp(ts, now))
        }
    }

    /** The player's caching loads the experience: its time is recorded as recordPlayback's is. */
    override suspend fun cacheExperience(experienceId: Long, force: Boolean, requestId: Long?): Boolean =
        source.cacheExperience(experienceId, force, requestId).also {
            val now = clock()
            withContext(Dispatchers.IO) {
                recorder.downloadDao.recordDownloadTimestamp(DownloadTimestamp(experienceId, now))
            }
        }

    /** The info sheet's remove and the storage worker unload through the end-time methods. */
    override suspend fun unloadExperience(experienceId: Long, cleanDb: Boolean) =
        if (cleanDb) setEndTimeDirect(experienceId) else logEndTime(experienceId)
}
