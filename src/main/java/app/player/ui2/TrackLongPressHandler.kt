package app.player.ui2

import androidx.compose.runtime.State
import fm.aimi.data.amos.models.AmosTrack

/**
 * Long-press handler that resets track offsets when the pressed track is
 * the current one, and otherwise reports the track as selected.
 */
internal class TrackLongPressHandler(
    private val viewModel: PlayerViewModel,
    private val currentTrackState: State<TrackState>,
) : (AmosTrack) -> Unit {
    override fun invoke(track: AmosTrack) {
        val current = currentTrackState.value.track
        // Compares tracks with equals. When no track is current, the pressed track never matches
        // and is reported as selected.
        if (track == current) viewModel.resetTrackOffsets()
        else viewModel.reportTrackSelected(track)
    }
}
