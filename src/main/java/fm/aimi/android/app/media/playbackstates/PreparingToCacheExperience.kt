/*
 * A loading state entered right after amosCache is issued, waiting for the engine to say whether
 * the experience is already cached or caching has begun. An already-cached notice leads to
 * PreparingToPlay with a select-and-play call. A caching-started notice leads to
 * CachingExperience. A pause abandons the wait for Paused and stops the timer; all other events
 * are ignored.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player
import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration

class PreparingToCacheExperience(player: AmosPlayer) : PlaybackState(player) {
    override fun playWhenReady() = true
    override fun isLoading() = true
    override fun isPlaying() = false

    override fun onAlreadyCached() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(
            PreparingToPlay(
                player
            )
        )
        player.amosSelectExperienceAndPlay()
    }

    override fun onCachingStarted() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(
            CachingExperience(
                player
            )
        )
    }

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {}

    override fun onAmosStateUpdated(amosState: AmosPlayState) {}

    override fun onAudioFocusLostTransient() {}

    override fun onAudioFocusGained() {}

    override fun onPauseRequested(fadeOutDuration: Duration?) {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(Paused(player))
        player.playerTimer.stop()
    }

    override fun onPlayRequested() {}

    /**
     * An experience switch during this wait is ignored and does not consume the state's event.
     */
    override fun onExperienceSwitched() {}

    /**
     * Together with toEnum, this reports the same as CachingExperience, so the media layer sees
     * one buffering phase across both states.
     */
    override fun toMediaPlaybackState() = Player.STATE_BUFFERING

    override fun toEnum() = PlaybackStates.CachingExperience
}
