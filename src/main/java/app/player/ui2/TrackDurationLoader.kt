package app.player.ui2

import fm.aimi.data.amos.models.AmosTrack

/**
 * Loads the weights for a track, caches them on the owner the first time and
 * stores the track in the selected track state.
 */
public class TrackDurationLoader(
    private val owner: PlaybackViewModel,
    private val sourceState: AmosTrack
) {
    public suspend fun run() {
        // The cached value for this track, if the cache already exists
        val oldDuration = owner.pendingOffsets?.get(sourceState)

        // oldDuration is null when no cache exists yet or it has no entry for this track.
        val newOffsets = owner.amosApi.updateWeights(sourceState, oldDuration)

        val updatedMap = newOffsets.toMutableMap()
        // Only the first fetched map is kept; once pendingOffsets is set, it is left as is.
        if (owner.pendingOffsets == null) {
            owner.pendingOffsets = updatedMap
        }

        val state = owner.selectedTrackState
        // Only the track is replaced; the current mode is carried over.
        state.value = SoloedTrack(sourceState, state.value.mode)
    }
}
