/*
 * A four-state machine that turns a series of (isPlaying, experience) updates into states, where
 * Playing is produced only on the update that moves from not playing to playing. Every state
 * stores the newest experience, and any not-playing update leads to WaitingForPlay.
 */
package fm.aimi.android.app.media

import app.model2.Experience

sealed interface FirstPlaybackState {

    /**
     * Start and WaitingForPlay map updates identically.
     */
    data object Start : FirstPlaybackState {
        override fun onUpdate(isPlaying: Boolean, newExperience: Experience) =
            if (isPlaying) {
                Playing(newExperience)
            } else {
                WaitingForPlay(newExperience)
            }
    }

    data class WaitingForPlay(val experience: Experience) :
        FirstPlaybackState {
        override fun onUpdate(isPlaying: Boolean, newExperience: Experience) =
            if (isPlaying) {
                Playing(newExperience)
            } else {
                WaitingForPlay(newExperience)
            }
    }

    data class Playing(val experience: Experience) :
        FirstPlaybackState {
        /**
         * A second playing update leaves Playing for WaitingForPause, so continuous playback
         * yields Playing just once.
         */
        override fun onUpdate(isPlaying: Boolean, newExperience: Experience) =
            if (isPlaying) {
                WaitingForPause(newExperience)
            } else {
                WaitingForPlay(newExperience)
            }
    }

    data class WaitingForPause(val experience: Experience) :
        FirstPlaybackState {
        override fun onUpdate(isPlaying: Boolean, newExperience: Experience) =
            if (isPlaying) {
                WaitingForPause(newExperience)
            } else {
                WaitingForPlay(newExperience)
            }
    }

    fun onUpdate(isPlaying: Boolean, newExperience: Experience) : FirstPlaybackState
}
