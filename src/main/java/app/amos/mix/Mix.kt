package app.amos.mix

import app.amos.data.PlaybackRepository
import fm.aimi.data.amos.models.AmosTrack
import fm.aimi.data.amos.models.AmosUserFaderChangedMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** Beats over which a track's user fader ramps to a new value. */
private const val RAMP_BEATS = 0.1

/** A change of some tracks' levels (user faders), as the engine reports it. */
class TrackLevelUpdate(val levels: Map<AmosTrack, Double>)

/** Ramps each given track's user fader to its weight. */
suspend fun PlaybackRepository.accumulateWeights(weights: Map<AmosTrack, Double>) {
    for ((track, weight) in weights) {
        scheduleTrack(track, weight, RAMP_BEATS)
    }
}

/** Sets one track's level (user fader); [referenceValue] is the level the caller remembers for it. */
suspend fun PlaybackRepository.setTrackLevel(track: AmosTrack, value: Double, referenceValue: Double) {
    scheduleTrack(track, value, RAMP_BEATS)
}

/** The current level of every track. */
suspend fun PlaybackRepository.fetchMix(): Map<AmosTrack, Double> =
    AmosTrack.entries.associateWith { getUserFaderValue(it) }

/** Each level change the engine reports. */
fun PlaybackRepository.trackLevelMessages(): Flow<TrackLevelUpdate> =
    outputFlow.filterIsInstance<AmosUserFaderChangedMessage>().map { TrackLevelUpdate(mapOf(it.track to it.value)) }
