/*
 * Represents a pause that was requested from the engine but not yet confirmed. It keeps reporting
 * playing and STATE_READY until the engine sends Paused, which moves it to Paused and pauses the
 * player timer. A play request in this window returns to PreparingToPlayWaitingForPlaying and
 * calls amosPlay. An experience switch hands off to PreparingToPauseForSwitchingExperience without
 * sending the engine another pause.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player

import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration as TimeValue

class PreparingToPause(player: AmosPlayer) : PlaybackState(player) {

    override fun isPlaying() = true
    override fun isLoading() = false
    override fun playWhenReady() = true
    override fun toEnum() = PlaybackStates.PreparingToPause

    override fun onAmosStateUpdated(amosState: AmosPlayState) {
        if (amosState == AmosPlayState.Paused) {
            if (checkIfEventAlreadyReceived()) return
            E_2.x(arrayOf<Any>())

            // Changing state and then pausing the timer means elapsed time stops at the
            // confirmation, not at the request.
            player.changePlaybackState(Paused(player))
            player.playerTimer.pause()
        }
    }

    override fun onCachingStarted() {}

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {}

    override fun onPlayRequested() {
        if (checkIfEventAlreadyReceived()) return
        E_2.x(arrayOf<Any>())

        player.changePlaybackState(PreparingToPlayWaitingForPlaying(player))
        player.amosPlay()
    }

    override fun onPauseRequested(fadeOutDuration: TimeValue?) {
        if (checkIfEventAlreadyReceived()) return
        E_2.x(arrayOf<Any>())

        // A repeated pause request only replaces this state with a fresh PreparingToPause; no
        // further command reaches the engine.
        player.changePlaybackState(PreparingToPause(player))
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
