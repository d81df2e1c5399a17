package app.amos.data

import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState
import fm.aimi.data.amos.models.AmosRMSLogMessage
import fm.aimi.data.amos.models.AmosTrack
import java.io.File
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The engine's playback API as its Kotlin implementers (AmosDataSource, TimestampingRepository)
 * override it. PlaybackRepository.java is the compiled form of an older shape of this interface
 * (its members take the continuation frames of classes that are not in the tree), so Kotlin code
 * can't implement it; this declaration stands for it, with the members the engine offers.
 */
interface PlaybackRepository {
    /** Every engine message, parsed. */
    val outputFlow: Flow<AmosMessage>

    /** Every engine message, parsed (the same flow as outputFlow). */
    fun getStatusFlow(): Flow<AmosMessage>

    /** The engine's play state, polled while the engine is up. */
    fun getPlaybackFlow(): Flow<AmosPlayState>

    suspend fun requestPlaybackState(): AmosPlayState

    /** The selected experience id, null until one is selected. */
    fun observeState(): StateFlow<Long?>

    suspend fun awaitInitialized()

    /** Caches an experience's metadata, then its data; true when the metadata was cached already. */
    suspend fun cacheExperience(experienceId: Long, force: Boolean, requestId: Long?): Boolean

    suspend fun cacheExperienceList(requestId: Long?)

    suspend fun cacheArtistList(artistId: Long?)

    suspend fun selectExperience(experienceId: Long)

    suspend fun play()

    suspend fun pause()

    suspend fun pauseWithFade(fadeOut: Duration?)

    suspend fun isPlaying(): Boolean

    suspend fun trackThumbsUp(track: AmosTrack)

    suspend fun trackThumbsDown(track: AmosTrack)

    suspend fun systemThumbsUp()

    suspend fun systemThumbsDown()

    suspend fun scoreThumbsUp()

    suspend fun scoreThumbsDown()

    suspend fun shuffleAllTracks()

    suspend fun queueTracks(tracks: Set<AmosTrack>)

    suspend fun setTempoWarp(tempo: Double)

    suspend fun getUserFaderValue(track: AmosTrack): Double

    /** Ramps a track's user fader to a value over a number of beats. */
    suspend fun scheduleTrack(track: AmosTrack, startTime: Double, endTime: Double)

    suspend fun startRecording(file: File, duration: Duration)

    suspend fun stopRecording()

    suspend fun getRecordingState(): RecordingState

    fun observeLevel(interval: Double): Flow<AmosRMSLogMessage>

    suspend fun setAudioBufferConfig(bufferCapacity: Int, framesPerCallback: Int)

    suspend fun getBufferCapacityFrames(): Int

    suspend fun getBufferXRunCount(): Int

    suspend fun isBufferXRunCountSupported(): Boolean

    suspend fun getEstimatedLatency(): Duration?

    suspend fun setLoginToken(token: String)

    suspend fun clearLoginToken()

    suspend fun downloadUserPreferences(): Boolean

    /** Bytes on disk per cached experience id. */
    suspend fun experienceSizes(): Map<Long, Long>

    suspend fun unloadExperience(experienceId: Long, cleanDb: Boolean = false)

    /** The user loads an experience for offline play (its load time is recorded). */
    suspend fun recordPlayback(experienceId: Long)

    /** The user unloads an experience (its unload time is recorded). */
    suspend fun logEndTime(experienceId: Long)

    /** The user unloads an experience and the engine database is cleaned (its unload time is recorded). */
    suspend fun setEndTimeDirect(experienceId: Long)

    suspend fun cleanDb()
}
