/*
 * Holds the player between a transient audio-focus pause and the engine confirming that pause. It
 * still reports playing and ready, and only a Paused update from the engine moves it on to
 * AudioFocusLostTransient. Until then, a play request resumes through
 * PreparingToPlayWaitingForPlaying. A pause request enters a new instance of this state, and an
 * experience switch hands over to PreparingToPauseForSwitchingExperience.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player

import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration as TimeValue

class PreparingToLostAudioFocusTransient(player: AmosPlayer) : PlaybackState(player) {

    override fun isPlaying() = true
    override fun isLoading() = false
    override fun playWhenReady() = true
    override fun toEnum() = PlaybackStates.PreparingToPause

    override fun onAmosStateUpdated(amosState: AmosPlayState) {
        if (amosState == AmosPlayState.Paused) {
            if (checkIfEventAlreadyReceived()) return
            E_2.x(arrayOf<Any>())

            // The timer is paused only once the engine confirms Paused, not when focus loss was
            // first handled.
            player.changePlaybackState(AudioFocusLostTransient(player))
            player.playerTimer.pause()
        }
    }

    override fun onCachingStarted() {}

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {}

    override fun onPlayRequested() {
        if (checkIfEventAlreadyReceived()) return
        E_2.x(arrayOf<Any>())

        // The state is set before amosPlay is issued, so an engine Playing update that follows is
        // handled by the waiting-for-playing state rather than by this one.
        player.changePlaybackState(PreparingToPlayWaitingForPlaying(player))
        player.amosPlay()
    }

    override fun onPauseRequested(fadeOutDuration: TimeValue?) {
        if (checkIfEventAlreadyReceived()) return
        E_2.x(arrayOf<Any>())

        player.changePlaybackState(PreparingToLostAudioFocusTransient(player))
    }

    override fun onExperienceSwitched() {
        if (checkIfEventAlreadyReceived()) return
        E_2.x(arrayOf<Any>())

        player.changePlaybackState(PreparingToPauseForSwitchingExperience(player))
    }

    override fun onAudioFocusGained() {}

    override fun onAlreadyCached() {}

    override fun onAudioFocusLostTransient() {}

    override fun toMediaPlaybackState(): Int = Player.STATE_READY
}
