package fm.aimi.android.app.media

import app.amos.data.PlaybackRepository
import app.model2.Experience
import fm.aimi.data.amos.models.AmosPlayState
import java.time.Instant
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.flow.Flow

// The engine calls of the player, the tempo manager and the service, under the names they use,
// joined to the engine layer's PlaybackRepository.

/** The play state, as the tempo manager reads it (getStatusFlow and getPlaybackFlow are members). */
val PlaybackRepository.playback: Flow<AmosPlayState> get() = getPlaybackFlow()

/** Sets the engine's tempo in beats per minute. */
suspend fun PlaybackRepository.setTempo(bpm: Double) = setTempoWarp(bpm)

/** The experience id the tempo manager and the first-play monitor key their work by. */
val Experience.experienceId: Long get() = id

/** A new user starts from a clean engine session: the previous user's sign-in is dropped. */
suspend fun PlaybackRepository.clearFavoriteExperiences() = clearLoginToken()

/** Signs the engine in as the user, so it loads that user's content. */
suspend fun PlaybackRepository.setUserDeviceId(userId: String) = setLoginToken(userId)

/** Downloads the experience list and the user's preferences. */
suspend fun PlaybackRepository.downloadExperienceSync() {
    cacheExperienceList(null)
    downloadUserPreferences()
}

/**
 * The engine layer keeps no playback dates (its timestamping repository records when experiences
 * are loaded and unloaded, not played), so none is known here.
 */
suspend fun PlaybackRepository.getLastPlaybackDateSync(): Instant? = null

private val firstPlayback = Collections.synchronizedMap(WeakHashMap<PlaybackRepository, Boolean>())

/** Whether no playback was ever recorded for this engine session. */
var PlaybackRepository.isFirstPlayback: Boolean
    get() = firstPlayback[this] ?: true
    set(value) {
        firstPlayback[this] = value
    }

/**
 * The score monitor starts its score-stamping jobs when it is built (engine layer); the service's
 * call has nothing left to start.
 */
@Suppress("UnusedReceiverParameter")
fun app.amos.data.AmosScoreMonitor.launchScoreJobs() = Unit
