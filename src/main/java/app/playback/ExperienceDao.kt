package app.playback

import java.time.Instant
import kotlinx.coroutines.flow.Flow

/** The playback history as the experience repository reads it. */
interface ExperienceDao {
    /** Ids of the experiences played, most recent first. */
    fun observeLatestPlayedIds(): Flow<Collection<Long>>

    /** When the experience was last played, or null when it never was. */
    suspend fun lastPlayedAt(experienceId: Long): Instant?
}
