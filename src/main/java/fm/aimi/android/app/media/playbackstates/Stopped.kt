/*
 * Resting state before playback: every event except a play request is ignored, and Media3 is shown
 * STATE_IDLE. A play request moves to PreparingToCacheExperience and then calls amosCache, so
 * playback starts with caching rather than a direct play command.
 */
package fm.aimi.android.app.media.playbackstates

import androidx.media3.common.Player

import com.launchdarkly.sdk.android.E_2

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import kotlin.time.Duration as TimeValue

class Stopped(player: AmosPlayer) : PlaybackState(player) {

    override fun isPlaying() = false
    override fun isLoading() = false
    override fun playWhenReady() = false
    override fun toEnum() = PlaybackStates.Stopped


    override fun onAmosStateUpdated(amosState: AmosPlayState) {}

    override fun onCachingStarted() {}

    override fun onAmosMessageReceived(amosMessage: AmosMessage) {}

    override fun onPlayRequested() {
        if (checkIfEventAlreadyReceived()) return
        E_2.x(arrayOf<Any>())

        // The state is set before amosCache so caching callbacks reach PreparingToCacheExperience
        // instead of Stopped, which ignores them.
        player.changePlaybackState(PreparingToCacheExperience(player))
        player.amosCache()
    }

    override fun onPauseRequested(fadeOutDuration: TimeValue?) {}

    override fun onExperienceSwitched() {}

    override fun onAudioFocusGained() {}

    override fun onAlreadyCached() {}

    override fun onAudioFocusLostTransient() {}

    override fun toMediaPlaybackState(): Int = Player.STATE_IDLE
}
