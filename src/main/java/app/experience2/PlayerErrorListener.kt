package app.experience2

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.message.ResourceMessage

internal class PlayerErrorListener(
    @JvmField val self: PlayerViewModel
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        // Only a failed network connection shows a message. tryEmit does not suspend, so the message can be
        // dropped.
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ->
                self.experienceEvents.tryEmit(
                    ResourceMessage(2131820666)
                )
        }
    }
}
