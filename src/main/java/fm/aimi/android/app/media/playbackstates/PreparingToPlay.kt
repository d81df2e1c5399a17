/*
 * First waiting state after a play command; the engine can answer with two separate signals, and
 * this state accepts whichever comes first. A Playing state update leads to
 * PreparingToPlayWaitingForScoreStart, while an AmosScoreStartMessage leads to
 * PreparingToPlayWaitingForPlaying. Either way, Playing is reached only after both signals. Pause
 * requests and experience switches first move to the matching pausing state, then call amosPause,
 * with no fade-out for the switch.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player

import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState
import fm.aimi.data.amos.models.AmosScoreStartMessage

import kotlin.time.Duration as TimeValue

class PreparingToPlay(player: AmosPlayer) : PlaybackState(player) {

    override fun isPlaying() = false
    override fun isLoading() = true
    override fun playWhenReady() = true
    override fun toEnum() = PlaybackStates.PreparingToPlay

    override fun onAmosStateUpdated(amosState: AmosPlayState) {
        if (amosState == AmosPlayState.Playing) {
            if (checkIfEventAlreadyReceived()) return
            E_2.x(arrayOf<Any>())

            // Playing arrived before the score start, so the next state still has to wait for the
            // score start message.
            player.changePlaybackState(PreparingToPlayWaitingForScoreStart(player))
        }
    }

    override fun onCachingStarted() {}

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {
        if (amosMessage is AmosScoreStartMessage) {
            if (checkIfEventAlreadyReceived()) return
            E_2.x(arrayOf<Any>())

            player.changePlaybackState(PreparingToPlayWaitingForPlaying(player))
        }
    }

    override fun onPlayRequested() {}

    override fun onPauseRequested(fadeOutDuration: TimeValue?) {
        if (checkIfEventAlreadyReceived()) return
        E_2.x(arrayOf<Any>())

        player.changePlaybackState(PreparingToPause(player))
        player.amosPause(fadeOutDuration = fadeOutDuration)
    }

    override fun onExperienceSwitched() {
        if (checkIfEventAlreadyReceived()) return
        E_2.x(arrayOf<Any>())

        player.changePlaybackState(PreparingToPauseForSwitchingExperience(player))
        player.amosPause(null)
    }

    override fun onAudioFocusGained() {}

    override fun onAlreadyCached() {}

    override fun onAudioFocusLostTransient() {}

    override fun toMediaPlaybackState(): Int = Player.STATE_BUFFERING
}
