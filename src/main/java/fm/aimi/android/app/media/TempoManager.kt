/*
 * Keeps the playback tempo at the current experience's bpm plus a saved offset, and publishes that
 * offset as tempoOffset. runBlocking suspends while it collects. When playback becomes Playing or
 * the experience changes, it reads the first saved Tempo modifier (0.0 if none), sends bpm plus
 * offset to the repository and emits the offset. updateTempoForCurrentExperience saves a new
 * offset, applies it at once and writes the same state flow.
 */
package fm.aimi.android.app.media

import app.amos.data.PlaybackRepository
import fm.aimi.data.amos.models.AmosPlayState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.model2.Experience
import playback.store.PlaybackPersistence
import playback.store.Tempo

class TempoManager(
    private val amosApi: PlaybackRepository,
    private val playbackPersistence: PlaybackPersistence,
    private val currentExperience: Flow<Experience?>
) {
    /**
     * Null until an offset has been applied or emitted.
     */
    private val tempoOffsetHolder = MutableStateFlow<Double?>(null)
    val tempoOffset = tempoOffsetHolder.asStateFlow()

    suspend fun runBlocking() {
        // Only changes into Playing pass, so combine emits nothing until playback first plays.
        var playState = amosApi.playback.distinctUntilChanged().filter {
            it == AmosPlayState.Playing
        }
        combine(playState, currentExperience) { playState, experience ->
            if (playState == AmosPlayState.Playing && experience != null) {
                // With bpm 120 and a saved offset of -10, the tempo is set to 110 and -10 is
                // emitted.
                val x = playbackPersistence.getModifiers(experience.experienceId).first()
                    ?.filterIsInstance<Tempo>()
                    ?.firstOrNull()
                    ?.offsetBpm ?: 0.0
                amosApi.setTempo(experience.bpm + x)
                x
            } else null
        }.collect(tempoOffsetHolder)
    }

    suspend fun updateTempoForCurrentExperience(bpmOffset: Double) {
        val experience = currentExperience.first()
        // With no current experience, nothing is saved or applied.
        if (experience == null) {

        } else {
            val tempo = Tempo(bpmOffset)
            playbackPersistence.saveModifier(experience.experienceId, tempo)
            val newBpm = experience.bpm + bpmOffset
            amosApi.setTempo(newBpm)
            // Set directly, so readers see the new offset without waiting for runBlocking's
            // collector.
            tempoOffsetHolder.value = bpmOffset
        }

    }
}
