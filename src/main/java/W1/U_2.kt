package W1

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * media3's Player.Listener under the short name its callers use; a player error reaches them as
 * [O_2], the PlaybackException with its timestamp.
 */
interface U_2 : Player.Listener {
    fun onPlayerError(error: O_2)

    override fun onPlayerError(error: PlaybackException) =
        onPlayerError(error as? O_2 ?: O_2(error.message, error.cause, error.errorCode, error.extras, error.timestampMs))
}
