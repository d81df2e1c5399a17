/*
 * A loading state that waits for the engine's cache results for the current experience. A
 * successful metadata result replaces it with a fresh CachingExperience. A successful data result
 * moves to PreparingToPlay and asks the engine to select the experience and play it. Any failed
 * result reports an error and parks in Paused with the timer stopped. Pause and experience-switch
 * requests are honoured; play, focus and caching notices are ignored.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.android.app.media.exceptions.CacheExperienceMetadataException
import fm.aimi.data.amos.models.AmosCacheExperienceDataResultMessage
import fm.aimi.data.amos.models.AmosCacheExperienceMetadataResultMessage
import fm.aimi.data.amos.models.AmosCacheExperienceResultMessage
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration

import java.util.Objects

class CachingExperience(player: AmosPlayer) : PlaybackState(player) {
    override fun playWhenReady() = true
    override fun isLoading() = true
    override fun isPlaying() = false

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {
        if (amosMessage is AmosCacheExperienceResultMessage) {
            val experienceId = amosMessage.experienceId
            // The id check comes before the once-only guard, so a result for another experience is
            // dropped without spending the event and the matching result can still be handled.
            if (experienceId == player.getCurrentExperienceId()) {
                if (checkIfEventAlreadyReceived()) {
                    return
                }
                E_2.x()
                // A cache result of neither subtype matches no branch and makes no transition,
                // although the guard has already spent this state's event.
                when (amosMessage) {
                    is AmosCacheExperienceMetadataResultMessage -> {
                        if (amosMessage.success) {
                            amosMessage.experienceId
                            E_2.x()
                            // A fresh state so the following data result is handled again.
                            player.changePlaybackState(CachingExperience(player))
                        } else {
                            fail(amosMessage, this)
                        }
                    }
                    is AmosCacheExperienceDataResultMessage -> {
                        if (amosMessage.success) {
                            player.changePlaybackState(PreparingToPlay(player))
                            player.amosSelectExperienceAndPlay()
                        } else {
                            fail(amosMessage, this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a PlaybackException with ERROR_CODE_IO_NETWORK_CONNECTION_FAILED to the player, then
     * moves to Paused and stops the timer; callers pass this state as the experience argument.
     */
    private fun fail(message: AmosMessage, experience: CachingExperience) {
        Objects.toString(message.source)
        E_2.A()
        experience.player.sendError(
            PlaybackException(
                "Error caching experience data, please check your Internet connection.",
                CacheExperienceMetadataException(message = "Error caching experience metadata"),
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
            )
        )
        experience.player.changePlaybackState(Paused(experience.player))
        experience.player.playerTimer.stop()
    }

    override fun onAmosStateUpdated(amosState: AmosPlayState) {}

    /**
     * Caching is already under way, so a further start notice is ignored.
     */
    override fun onCachingStarted() {}

    override fun onAudioFocusLostTransient() {}

    override fun onAudioFocusGained() {}

    /**
     * Pausing abandons the wait; cache results that arrive later reach Paused, whose
     * onAmosMessageReceived ignores them.
     */
    override fun onPauseRequested(fadeOutDuration: Duration?) {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(Paused(player))
        player.playerTimer.stop()
    }

    /**
     * Play requests are ignored while caching; playWhenReady is already true, and a successful
     * data result carries on to playback anyway.
     */
    override fun onPlayRequested() {}

    override fun onAlreadyCached() {}

    /**
     * Switching mid-cache drops to Paused and starts caching the new experience. Paused then moves
     * to CachingExperience when the caching-started notice arrives, or to PreparingToPlay if the
     * experience is already cached.
     */
    override fun onExperienceSwitched() {
        if (checkIfEventAlreadyReceived()) {
            return
        }
        E_2.x()
        player.changePlaybackState(Paused(player))
        player.amosCache()
        player.playerTimer.reset()
    }

    /**
     * The media layer sees buffering while the cache results are pending.
     */
    override fun toMediaPlaybackState() = Player.STATE_BUFFERING

    override fun toEnum() = PlaybackStates.CachingExperience
}
