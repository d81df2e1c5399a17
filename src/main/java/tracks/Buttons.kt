@file:JvmName("Buttons")

package tracks

import app.amos.data.PlaybackRepository
import fm.aimi.data.amos.models.AmosTrack

/**
 * The per-track mix over the engine's user faders (the player's solo and offset buttons use it).
 */

/** Ramps each given track's user fader to its weight over 0.1 beats. */
suspend fun PlaybackRepository.accumulateWeights(weights: Map<AmosTrack, Double>) {
    for ((track, weight) in weights) {
        scheduleTrack(track, weight, 0.1)
    }
}

/** Every track's user fader value, in track order. */
suspend fun PlaybackRepository.computeTrackMap(): Map<AmosTrack, Double> =
    AmosTrack.entries.associateWith { getUserFaderValue(it) }
