package fm.aimi.android.app.media

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.first

// On start stores a new playback entry; on stop closes it and reports the listening session.
internal suspend fun PlaybackService.reportPlayingChanged(isPlaying: Boolean) {
    if (isPlaying) {
        // Without an experience id nothing is stored, so playbackId stays null and the matching
        // stop reports nothing.
        val id = experienceId ?: return
        try {
            // The id is parsed to Long; a non-numeric id is recorded to Crashlytics and this start
            // goes untracked.
            playbackId = playbackPersistence.insertPlaybackStart(id.toLong())
            startTime = Instant.now()
        } catch (e: NumberFormatException) {
            Firebase.crashlytics.recordException(e)
        }
    } else {
        // A stop without a stored start is ignored.
        val id = playbackId ?: return
        playbackPersistence.insertPlaybackEnded(id)
        val end = Instant.now()
        // Fractional seconds, e.g. 90500 ms gives 90.5.
        val duration = (Duration.between(startTime, end).toMillis() / 1000.0)
        // Truncated to whole seconds, e.g. 90999 ms gives 90.
        val currentSeconds = mediaLibrarySession.player.currentPosition.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
        telemeteryRepository.sendEvent(
            "app_experience_playing_elapsed",
            mapOf(
                "start" to startTime.truncatedTo(ChronoUnit.SECONDS).toString(),
                "end" to end.truncatedTo(ChronoUnit.SECONDS).toString(),
                "duration" to duration,
                "elapsed_time" to currentSeconds,
                // The experience of the playback just closed, the latest one: a switch while playing has
                // already moved experienceId to the next experience.
                "label" to playbackPersistence.getLastExperiencesId()?.let { experienceRepository.experienceFlow(it.toLong()).first()?.titleLabel }.toString()
            )
        )
        // Cleared so a repeated stop sends no second event.
        playbackId = null
    }
}
