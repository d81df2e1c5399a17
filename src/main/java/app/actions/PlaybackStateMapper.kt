/*
 * Maps PlaybackStates to the BottomSheetState a playback button draws: Playing gives Pause, Paused
 * or Stopped give Play, and the caching or preparing states give a spinner variant.
 */
package app.actions

import fm.aimi.android.app.media.playbackstates.PlaybackStates

object PlaybackStateMapper {
    @JvmStatic
    fun toButtonState(state: PlaybackStates): BottomSheetState = when (state) {
        PlaybackStates.Playing -> BottomSheetState.Pause
        PlaybackStates.Paused, PlaybackStates.Stopped -> BottomSheetState.Play
        PlaybackStates.CachingExperience, PlaybackStates.PreparingToPlay -> BottomSheetState.PauseWithLoadingSpinner
        PlaybackStates.PreparingToPause -> BottomSheetState.PlayWithLoadingSpinner
    }
}
