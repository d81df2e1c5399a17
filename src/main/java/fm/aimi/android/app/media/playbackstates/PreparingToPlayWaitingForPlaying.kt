/*
 * Second half of the play handshake, entered after the score start message was seen in
 * PreparingToPlay or straight from a play request in a pausing state. Here it waits only for the
 * engine to report Playing, then enters Playing and stamps the timer's start time. A pause or
 * experience switch aborts the start by moving to a pausing state and calling amosPause.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player

import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration as TimeValue

class PreparingToPlayWaitingForPlaying(player: AmosPlayer) : PlaybackState(player) {

    override fun isPlaying() = false
    override fun isLoading() = true
    override fun playWhenReady() = true
    override fun toEnum() = PlaybackStates.PreparingToPlay

    override fun onAmosStateUpdated(amosState: AmosPlayState) {
        if (amosState == AmosPlayState.Playing) {
            if (checkIfEventAlreadyReceived()) return
            E_2.x(arrayOf<Any>())

            player.changePlaybackState(Playing(player))
            val playerTimer = player.playerTimer
            E_2.G(arrayOf<Any>())
            // System.currentTimeMillis gives wall-clock milliseconds since the epoch, taken at the
            // moment the engine reports Playing.
            playerTimer.startTimeMillis = System.currentTimeMillis()
        }
    }

    override fun onCachingStarted() {}

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {}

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
