/*
 * Waits for the engine to confirm the pause that comes before an experience switch, reporting
 * loading and STATE_BUFFERING meanwhile. On Paused it moves to Paused and calls amosCache. It then
 * resets the player timer rather than pausing it, as the plain pausing states do. Every other
 * event, including play and pause requests, is ignored until that confirmation arrives.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player

import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration as TimeValue

class PreparingToPauseForSwitchingExperience(player: AmosPlayer) : PlaybackState(player) {

    override fun isPlaying() = false
    override fun isLoading() = true
    override fun playWhenReady() = true
    override fun toEnum() = PlaybackStates.PreparingToPlay

    override fun onAmosStateUpdated(amosState: AmosPlayState) {
        if (amosState == AmosPlayState.Paused) {
            if (checkIfEventAlreadyReceived()) return
            E_2.x(arrayOf<Any>())

            player.changePlaybackState(Paused(player))
            player.amosCache()

            player.playerTimer.reset()
        }
    }

    override fun onCachingStarted() {}

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {}

    override fun onPlayRequested() {}

    override fun onPauseRequested(fadeOutDuration: TimeValue?) {}

    override fun onExperienceSwitched() {}

    override fun onAudioFocusGained() {}

    override fun onAlreadyCached() {}

    override fun onAudioFocusLostTransient() {}

    override fun toMediaPlaybackState(): Int = Player.STATE_BUFFERING
}
