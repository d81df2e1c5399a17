/*
 * The idle state: playWhenReady is false, and it reports STATE_READY and the Paused enum. A play
 * request either plays the selected experience or caches it first, and an experience switch always
 * re-caches and resets the timer. Caching-started and already-cached notices, such as those
 * following the amosCache call from CachingExperience.onExperienceSwitched, move it on to
 * CachingExperience or PreparingToPlay. Engine messages, state reports, focus changes and repeated
 * pauses are ignored without spending the state's one event.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player
import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration

class Paused(player: AmosPlayer) : PlaybackState(player) {
    override fun playWhenReady() = false
    override fun isLoading() = false
    override fun isPlaying() = false

    override fun onCachingStarted() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(CachingExperience(player))
    }

    override fun onAmosStateUpdated(amosState: AmosPlayState) {
    }

    override fun onAudioFocusLostTransient() {}

    /**
     * Unlike AudioFocusLostTransient, regaining focus does not resume from here; only an explicit
     * play request does.
     */
    override fun onAudioFocusGained() {}

    override fun onPauseRequested(fadeOutDuration: Duration?) {
        // Already paused, do nothing
    }

    override fun onPlayRequested() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        startPlayback()
    }

    override fun onAlreadyCached() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(PreparingToPlay(player))
        player.amosSelectExperienceAndPlay()
    }

    /**
     * Makes the same decision as AudioFocusLostTransient: a matching experience id plays directly,
     * and a mismatch caches first.
     */
    private fun startPlayback() {
        if (player.getCurrentExperienceId() == player.amos.selectedExperienceId().value) {
            player.changePlaybackState(PreparingToPlayWaitingForPlaying(player))
            player.clearError()
            player.amosPlay()
        } else {
            player.changePlaybackState(PreparingToCacheExperience(player))
            player.amosCache()
        }
    }

    /**
     * Late cache results, such as those from a cache abandoned by a pause in CachingExperience,
     * are dropped here.
     */
    override fun onAmosMessageReceived(amosMessage: AmosMessage) {}

    override fun onExperienceSwitched() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(PreparingToCacheExperience(player))
        player.clearError()
        player.amosCache()
        player.playerTimer.reset()
    }

    override fun toMediaPlaybackState() = Player.STATE_READY

    override fun toEnum() = PlaybackStates.Paused
}
