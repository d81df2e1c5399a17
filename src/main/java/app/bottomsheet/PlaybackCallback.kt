/*
 * Runs one of two playback callbacks chosen by kind, with target, source and owner cast to
 * whatever that kind needs. Kind 0 starts the event's experience and then closes the sheet; any
 * other kind copies one track's meter level into a float state on each call.
 */
package app.bottomsheet

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.experience2.PlayerViewModel
import app.player.ui2.TrackLevels
import app.sheet.BottomSheetManager
import app.sheet.ExperienceEvent
import fm.aimi.data.amos.models.AmosTrack

/**
 * Playback callbacks sharing one class; [kind] selects which one runs.
 */
class PlaybackCallback(
    private val target: Any?,
    private val source: Any?,
    private val owner: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(v: Any?): Any? {
        return when (kind) {
            0 -> {
                val holder = source as ExperienceEvent
                val experienceId = holder.experience.id
                (target as PlayerViewModel).startExperience(experienceId)
                // Close the bottom sheet after a track is selected
                (owner as BottomSheetManager).hide()
                Unit
            }
            else -> {
                val levels = (source as MutableState<TrackLevels?>).value
                val value = if (levels != null) {
                    val track = target as AmosTrack
                    // The track's ordinal indexes meters, so meters must hold an entry for every
                    // track ordinal.
                    val state = levels.meters[track.ordinal]
                    val current = state.level
                    val counter = state.counter
                    // Every fourth frame the meter decays a little
                    if (counter.incrementAndGet() >= 4) {
                        state.level *= 0.98f
                        counter.set(0)
                    }
                    // The level read before the decay is published, so the decay shows on a later
                    // call: starting at 1.0, the fourth call publishes 1.0 and leaves 0.98 for the
                    // fifth.
                    current
                } else {
                    0.0f
                }
                (owner as MutableFloatState).floatValue = value
                Unit
            }
        }
    }
}
