/*
 * The base of the sealed playback state machine. Each subclass wraps the AmosPlayer, answers the
 * three flag queries and the two media mappings, and handles engine, focus and user events. To
 * handle an event, it builds the next state, passes it to player.changePlaybackState and usually
 * issues an engine command. A state instance is single-use: every handler that acts calls
 * checkIfEventAlreadyReceived first, so only the first such event on an instance can cause a
 * transition.
 */
package fm.aimi.android.app.media.playbackstates

import kotlin.time.Duration

import fm.aimi.android.app.media.AmosPlayer
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState

import java.util.concurrent.atomic.AtomicBoolean

sealed class PlaybackState constructor(val player: AmosPlayer) {
    abstract fun playWhenReady(): Boolean
    abstract fun isLoading(): Boolean
    abstract fun isPlaying(): Boolean
    abstract fun onCachingStarted()
    abstract fun onAmosMessageReceived(amosMessage: AmosMessage)
    abstract fun onAmosStateUpdated(amosState: AmosPlayState)
    abstract fun onAudioFocusLostTransient()
    abstract fun onAudioFocusGained()
    /**
     * The default null applies to calls made through the base type, since overrides cannot
     * redeclare it; Playing forwards the value to amosPause.
     */
    abstract fun onPauseRequested(fadeOutDuration: Duration? = null)
    abstract fun onPlayRequested()
    abstract fun onAlreadyCached()
    abstract fun onExperienceSwitched()
    /** The player state (Player.STATE_*) that AmosPlayer reports while in this state. */
    abstract fun toMediaPlaybackState(): Int
    abstract fun toEnum(): PlaybackStates

    /**
     * getAndSet makes the test-and-mark one atomic step, so even concurrent callers let only one
     * of them see false.
     */
    private var eventReceived: AtomicBoolean = AtomicBoolean(false)

    // Each state instance reacts to one event only; later calls return true.
    fun checkIfEventAlreadyReceived(): Boolean = eventReceived.getAndSet(true)
}
