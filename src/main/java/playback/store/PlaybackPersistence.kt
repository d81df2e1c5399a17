package playback.store

import kotlinx.coroutines.flow.Flow

/** The playback history and the per-experience playback modifiers kept in the app database. */
interface PlaybackPersistence {
    /** Stores a playback start for the experience now; returns the new playback id. */
    suspend fun insertPlaybackStart(experienceId: Long): Long

    /** Stamps the end time of the playback now. */
    suspend fun insertPlaybackEnded(playbackId: Long)

    /** The experience's stored modifiers, again after every change. */
    fun getModifiers(experienceId: Long): Flow<List<PlaybackSetting>?>

    suspend fun saveModifier(experienceId: Long, tempo: Tempo)

    /** The id of the experience played last, or null when nothing was played. */
    suspend fun getLastExperiencesId(): String?

    suspend fun getLastExperiencePosition(): Long
}
