package app.player.ui2

import fm.aimi.data.amos.models.AmosTrack

/**
 * Selects a track: mode 0 passes true to selectTrack, every other
 * mode passes false.
 */
internal class TrackSelectionHandler(
    private val mode: Int,
    private val viewModel: PlayerViewModel,
) : (AmosTrack) -> Unit {
    /**
     * Any mode other than 0, including unexpected values, selects the track with false.
     */
    override fun invoke(track: AmosTrack) {
        when (mode) {
            0 -> viewModel.selectTrack(track, true)
            1 -> viewModel.selectTrack(track, false)
            else -> viewModel.selectTrack(track, false)
        }
    }
}
