/*
 * The active playing state: playWhenReady and isPlaying are true, and it reports STATE_READY.
 * Every exit goes through an intermediate state. A transient focus loss, a pause request or an
 * experience switch installs the matching preparing state, then asks the engine to pause. Only the
 * user pause passes a fade-out duration. Caching notices, play requests and engine messages are
 * ignored.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player
import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration

class Playing(player: AmosPlayer) : PlaybackState(player) {
    override fun playWhenReady() = true
    override fun isLoading() = false
    override fun isPlaying() = true

    /**
     * Since playback is already running, cache notices and play requests leave the state untouched
     * and do not consume its event.
     */
    override fun onAlreadyCached() {}

    override fun onCachingStarted() {}

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {}

    override fun onAmosStateUpdated(amosState: AmosPlayState) {}

    override fun onAudioFocusGained() {}

    override fun onAudioFocusLostTransient() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(PreparingToLostAudioFocusTransient(player))
        player.amosPause(null)
    }

    override fun onPauseRequested(fadeOutDuration: Duration?) {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(
            PreparingToPause(
                player
            )
        )
        player.amosPause(fadeOutDuration)
    }

    override fun onPlayRequested() {}

    /**
     * Unlike the paused states, a switch here does not call amosCache; it only pauses the engine
     * with no fade.
     */
    override fun onExperienceSwitched() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(
            PreparingToPauseForSwitchingExperience(
                player
            )
        )
        player.amosPause(null)
    }

    override fun toMediaPlaybackState() = Player.STATE_READY

    override fun toEnum() = PlaybackStates.Playing
}
