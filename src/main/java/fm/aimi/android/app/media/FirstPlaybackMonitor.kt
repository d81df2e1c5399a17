/*
 * Reports telemetry when playback starts. Playback states and experiences are paired by combine,
 * folded through the FirstPlaybackState machine from Start, and only the Playing states it yields
 * on a not-playing to playing edge are passed on.
 */
package fm.aimi.android.app.media

import app.amos.data.PlaybackRepository
import app.model2.Experience
import app.telemetry.Telemetry
import fm.aimi.data.amos.models.AmosPlayState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.scan

class FirstPlaybackMonitor(
    private val amosApi: PlaybackRepository,
    private val currentExperience: Flow<Experience>,
    private val telemetryRepository: Telemetry,
) {
    /**
     * Suspends until the combined flow completes.
     */
    suspend fun runBlocking() {
        val amosPlaybackState = amosApi.getPlaybackFlow().distinctUntilChanged()
        val currentExperience = currentExperience.distinctUntilChanged()

        // Emits only once both flows have emitted, then on each new value from either.
        val info = combine(
            amosPlaybackState,
            currentExperience.containsExperienceChanges(5),
        ) { playbackState, experience -> Pair(playbackState, experience) }

        val startState: FirstPlaybackState = FirstPlaybackState.Start

        info.scan(startState) { previousState, (state, newExperience) ->
            previousState.onUpdate(
                state == AmosPlayState.Playing,
                newExperience,
            )
        }.filterIsInstance<FirstPlaybackState.Playing>()
            .distinctUntilChanged()
            .collect { state ->
                telemetryRepository.onExperiencePlayed(
                    com.facebook.imagepipeline.nativecode.b_2.G(state.experience)
                )
            }
    }
}
