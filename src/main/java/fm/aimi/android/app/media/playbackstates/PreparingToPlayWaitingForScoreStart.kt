/*
 * Counterpart of PreparingToPlayWaitingForPlaying, entered when the engine reported Playing before
 * the score start message. From here it waits only for an AmosScoreStartMessage, which completes
 * the start: the state becomes Playing and the timer's start time is set to the current wall-clock
 * time. A pause or experience switch meanwhile cancels the start through the pausing states and
 * amosPause.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player

import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState
import fm.aimi.data.amos.models.AmosScoreStartMessage

import kotlin.time.Duration as TimeValue

class PreparingToPlayWaitingForScoreStart(player: AmosPlayer) : PlaybackState(player) {

    override fun isPlaying() = false
    override fun isLoading() = true
    override fun playWhenReady() = true
    override fun toEnum() = PlaybackStates.PreparingToPlay

    /**
     * A repeated Playing update, or any other engine state, is ignored, because only the score
     * start message can move this state forward.
     */
    override fun onAmosStateUpdated(amosState: AmosPlayState) {}

    override fun onCachingStarted() {}

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {
        if (amosMessage is AmosScoreStartMessage) {
            if (checkIfEventAlreadyReceived()) return
            E_2.x(arrayOf<Any>())

            player.changePlaybackState(Playing(player))
            val playerTimer = player.playerTimer
            E_2.G(arrayOf<Any>())
            playerTimer.startTimeMillis = System.currentTimeMillis()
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
