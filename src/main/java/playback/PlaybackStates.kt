package playback

import androidx.media3.common.Player
import fm.aimi.android.app.media.playbackstates.PlaybackStates.Companion.fromMediaStates
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A player's (usually a media controller's) playback state as the app's play states: the current
 * one on collection, then one after each batch of player events. Collect on the player's looper.
 */
class PlaybackStates(private val player: Player) {
    val flow: Flow<fm.aimi.android.app.media.playbackstates.PlaybackStates> = callbackFlow {
        trySend(fromMediaStates(player.isLoading, player.isPlaying))
        val listener = object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                trySend(fromMediaStates(player.isLoading, player.isPlaying))
            }
        }
        player.addListener(listener)
        awaitClose { player.removeListener(listener) }
    }
}
