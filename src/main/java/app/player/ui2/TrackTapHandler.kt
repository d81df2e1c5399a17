package app.player.ui2

import androidx.compose.runtime.State
import fm.aimi.data.amos.models.AmosTrack

/**
 * Tap handler that dispatches to resetTrackOffsets (if a track is
 * currently selected) or to the onNotPlayingTap callback.
 */
internal class TrackTapHandler(
    private val viewModel: PlayerViewModel,
    private val onNotPlayingTap: (AmosTrack) -> Unit,
    private val currentTrackState: State<TrackState>,
) : (AmosTrack) -> Unit {
    override fun invoke(track: AmosTrack) {
        val currentTrack = currentTrackState.value.track
        // Any current track, not only the tapped one, resets the offsets. The callback runs only
        // when no track is current.
        if (currentTrack != null) viewModel.resetTrackOffsets()
        else onNotPlayingTap.invoke(track)
    }
}
