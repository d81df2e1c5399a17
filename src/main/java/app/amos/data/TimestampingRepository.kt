package app.amos.data

import app.download.DownloadDaoWrapper
import app.download.DownloadTimestamp
import app.download.PlaybackTimestamp
import app.settings.AmosModule
import fm.aimi.data.amos.models.AmosPlayState
import fm.aimi.data.amos.models.AmosTrack
import java.io.File
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Delegates every call to source unchanged; only recordPlayback, logEndTime and setEndTimeDirect
 * also write a timestamp row through recorder's downloadDao.
 */
class TimestampingRepository(
    private val source: AmosDataSource,
    private val recorder: DownloadDaoWrapper,
) : PlaybackRepository {
    /**
     * Every recorded timestamp is read through this, always the current wall-clock Instant.
     */
    private val clock: () -> Instant = { Instant.now() }

    override suspend fun refresh() = source.refresh()

    override fun getPlayStateFlow(): Flow<AmosPlayState> = source.getPlayStateFlow()

    override fun getSettingsFlow(): Flow<AmosModule?> = source.getSettingsFlow()

    override suspend fun setVolume(volume: Double) = source.setVolume(volume)

    override suspend fun setSpeed(speed: Double) = source.setSpeed(speed)

    override suspend fun importFile(file: File, intentRef: Long) =
        source.importFile(file, intentRef)

    override suspend fun saveTrack(track: AmosTrack) = source.saveTrack(track)

    override suspend fun saveSettings(settings: AmosModule) = source.saveSettings(settings)

    override suspend fun exportData(refs: Long?) = source.exportData(refs)

    override suspend fun updateRange(startIndex: Int, count: Int) =
        source.updateRange(startIndex, count)

    override suspend fun recordLocation(trackId: AmosTrack, fileName: Double, fromPart: Double) =
        source.recordLocation(trackId, fileName, fromPart)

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

    override suspend fun appendTrack(track: AmosTrack) = source.appendTrack(track)

    override suspend fun removeTrack(track: AmosTrack) = source.removeTrack(track)

    override suspend fun syncTracks() = source.syncTracks()

    override suspend fun loadAlbum() = source.loadAlbum()

    override suspend fun loadPlaylist() = source.loadPlaylist()

    override suspend fun searchTracks(track: String) = source.searchTracks(track)

    override suspend fun downloadTrack() = source.downloadTrack()

    override suspend fun removeTrack() = source.removeTrack()

    override suspend fun listCachedItems() = source.listCachedItems()

    override suspend fun pruneCache(maxTracks: Long, giveUpdatedAt: Boolean, maxItems: Long?) =
        source.pruneCache(maxTracks, giveUpdatedAt, maxItems)

    override suspend fun syncPlaylist() = source.syncPlaylist()

    override suspend fun markSynced() = source.markSynced()

    override suspend fun deleteEntries() = source.deleteEntries()

    override suspend fun refreshCache() = source.refreshCache()

    override suspend fun getModules() = source.getModules()

    override suspend fun deleteAll(ids: Set<Long?>) = source.deleteAll(ids)

    override suspend fun markDeleted() = source.markDeleted()

    override suspend fun clearAll() = source.clearAll()

    override suspend fun getPending() = source.getPending()

    override suspend fun flushPending() = source.flushPending()

    override fun getStatusFlow(): StateFlow<AmosState> = source.getStatusFlow()

    override suspend fun getHistory() = source.getHistory()
}
