package app.actions

import fm.aimi.android.app.media.playbackstates.PlaybackStates

/**
 * The play button's state: what a tap does, and whether a spinner shows. Callers also name it
 * PlayButtonState. The order matters: the button picks its icon by ordinal (play for the first two).
 */
enum class BottomSheetState {
    Play, PlayWithLoadingSpinner, Pause, PauseWithLoadingSpinner;

    companion object {
        @JvmStatic
        fun fromPlaybackState(state: PlaybackStates): BottomSheetState = PlaybackStateMapper.toButtonState(state)
    }
}

typealias PlayButtonState = BottomSheetState
