/*
 * A hold state that stops playback but keeps playWhenReady true, so it intends to resume.
 * Regaining focus or a play request resumes through startPlayback, and a pause request drops it to
 * Paused. Caching-started, already-cached and experience-switch events move it toward caching or
 * playback. Like every state, it acts on at most one event, then hands control to the new instance
 * it passes to changePlaybackState.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player
import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration

class AudioFocusLostTransient(player: AmosPlayer) : PlaybackState(player) {
    override fun playWhenReady() = true
    override fun isLoading() = false
    override fun isPlaying() = false

    override fun onCachingStarted() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(CachingExperience(player))
    }

    /**
     * Engine state reports are ignored and, since no guard is called, do not use up this state's
     * one event.
     */
    override fun onAmosStateUpdated(amosState: AmosPlayState) {
    }

    /**
     * A repeated transient loss changes nothing and leaves the state still able to react.
     */
    override fun onAudioFocusLostTransient() {}

    override fun onAudioFocusGained() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        startPlayback()
    }

    override fun onPauseRequested(fadeOutDuration: Duration?) {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        // The engine is already paused (this state follows its Paused report), so no engine pause
        // is sent and no report is awaited.
        player.changePlaybackState(Paused(player))
    }

    override fun onPlayRequested() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        startPlayback()
    }

    /**
     * The experience is already cached, so caching is skipped and the engine is asked to select
     * the experience and play it while PreparingToPlay waits.
     */
    override fun onAlreadyCached() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(PreparingToPlay(player))
        player.amosSelectExperienceAndPlay()
    }

    /**
     * Compares the player's current experience id with the engine's selected id. For example,
     * current "a" and selected "a" play directly and wait for the playing report. Current "a" and
     * selected "b" go to PreparingToCacheExperience and call amosCache instead.
     */
    private fun startPlayback() {
        if (player.getCurrentExperienceId() == player.amos.selectedExperienceId().value) {
            player.changePlaybackState(PreparingToPlayWaitingForPlaying(player))
            // Any earlier error is cleared only on the play branch; the caching branch leaves it
            // set.
            player.clearError()
            player.amosPlay()
        } else {
            player.changePlaybackState(PreparingToCacheExperience(player))
            player.amosCache()
        }
    }

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {}

    /**
     * A switch always re-caches without comparing ids, clears the error and resets the player
     * timer.
     */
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

    /**
     * Together with toEnum, this reports exactly what Paused reports, so the media layer can tell
     * the two apart only by playWhenReady being true here.
     */
    override fun toMediaPlaybackState() = Player.STATE_READY

    override fun toEnum() = PlaybackStates.Paused
}
