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

/** Sets one track's level (user fader); [referenceValue] is the level the caller remembers for it. */
suspend fun PlaybackRepository.setTrackLevel(track: AmosTrack, value: Double, referenceValue: Double) {
    scheduleTrack(track, value, RAMP_BEATS)
}

/** Each level change the engine reports. */
fun PlaybackRepository.trackLevelMessages(): Flow<TrackLevelUpdate> =
    outputFlow.filterIsInstance<AmosUserFaderChangedMessage>().map { TrackLevelUpdate(mapOf(it.track to it.value)) }

/** More of the track: the track's thumbs-up. */
suspend fun PlaybackRepository.increaseTrack(track: AmosTrack) = trackThumbsUp(track)

/** Less of the track: the track's thumbs-down. */
suspend fun PlaybackRepository.decreaseTrack(track: AmosTrack) = trackThumbsDown(track)

/** A longer section: the system's thumbs-up. */
suspend fun PlaybackRepository.extendSection() = systemThumbsUp()

/** A shorter section: the system's thumbs-down. */
suspend fun PlaybackRepository.shortenSection() = systemThumbsDown()

/** Commits a section change the listener asked for: the score's thumbs-up or thumbs-down. */
suspend fun PlaybackRepository.commitSectionChange(longer: Boolean = true) =
    if (longer) scoreThumbsUp() else scoreThumbsDown()
