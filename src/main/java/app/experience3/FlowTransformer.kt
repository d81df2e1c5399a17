/*
 * Picks one of six transforms by kind and casts both the incoming value and source to the types
 * that case expects, so a kind paired with the wrong source or data fails with a
 * ClassCastException. Most cases forward every value of a flow built from source through emitAll,
 * which suspends until that flow completes. Kinds 2 and 3 emit a single value instead, and the
 * last case emits null when there is no value.
 */
package app.experience3

import app.data.DataSource
import app.experience.ExperienceCategory
import app.experience.ItemData
import app.experience5.ExperienceRepository
import app.outcome.Failure
import app.outcome.Outcome
import app.outcome.OutcomeStatus
import app.player.ui2.PlaybackViewModel
import app.sleeptimer.SleepTimerViewModel
import app.sleeptimer.state.SleepTimerState
import fm.aimi.android.app.media.experienceId
import kotlin.time.Duration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Transform block applied to each upstream value: depending on [kind], the value
 * is turned into a flow or a value built from [source] and emitted into the collector.
 */
class FlowTransformer(
    private val kind: Int,
    private val source: Any,
) {
    /**
     * Emits into [collector] what this block produces for [data].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(collector: FlowCollector<Any?>, data: Any?) {
        when (kind) {
            0 -> when {
                else -> {
                    val category = data as ExperienceCategory
                    val viewModel = source as ExperienceViewModel
                    // Observes the preference stored under the key that ExperienceViewModel builds
                    // from the category.
                    collector.emitAll(viewModel.preferences.observe(ExperienceViewModel.preferenceKey(category)))
                }
            }
            1 -> when {
                else -> {
                    val playback = source as PlaybackViewModel
                    val experience = data as ItemData
                    // For example, bpm 120 gives 120 / 60 = 2.0, then 2.0 / 24 ≈ 0.083, and that
                    // value is passed to getPlayerState.
                    val bars = (experience.bpm / 60.0) / 24.0
                    collector.emitAll(playback.playbackRepository.getPlayerState(bars))
                }
            }
            2 -> when {
                else -> {
                    val it = data as Throwable
                    // Reports the underlying cause when the throwable has one, and the throwable
                    // itself otherwise, tagged with source and FAILED status.
                    collector.emit(Outcome(Failure(source as DataSource, it.cause ?: it), OutcomeStatus.FAILED))
                }
            }
            3 -> collector.emit((source as suspend (Any?) -> Any?)(data))
            4 -> when {
                else -> {
                    val playbackState = data as SleepTimerState
                    val flow = when (playbackState) {
                        is SleepTimerState.Stopped, SleepTimerState.Inactive -> flowOf(Duration.ZERO)
                        is SleepTimerState.Running -> (source as SleepTimerViewModel).remainingTime(playbackState)
                    }
                    collector.emitAll(flow)
                }
            }
            else -> when {
                else -> {
                    val experience = data as W1.F_2?
                    if (experience != null) {
                        collector.emitAll((source as ExperienceRepository).getThemeStats(experience.experienceId))
                    } else {
                        // Without a value, null is emitted in place of theme stats.
                        collector.emit(null)
                    }
                }
            }
        }
    }
}
