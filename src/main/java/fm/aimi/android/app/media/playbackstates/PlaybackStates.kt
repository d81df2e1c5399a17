/*
 * The coarse playback states returned by each state's toEnum, with a helper that maps two media
 * flags onto three of these values.
 */
package fm.aimi.android.app.media.playbackstates

enum class PlaybackStates {
    Stopped, CachingExperience, PreparingToPlay, Playing, PreparingToPause, Paused;

    companion object {
        /**
         * Loading takes precedence: isLoading true gives PreparingToPlay even when isPlaying is
         * also true, and both false gives Paused.
         */
        fun fromMediaStates(isLoading: Boolean, isPlaying: Boolean): PlaybackStates {
            return if (isLoading) {
                PreparingToPlay
            } else if (isPlaying) {
                Playing
            } else {
                Paused
            }
        }
    }
}
