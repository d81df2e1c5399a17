package app.experience2

import W1.O_2
import W1.U_2
import app.message.ResourceMessage

internal class PlayerErrorListener(
    @JvmField val self: PlayerViewModel
) : U_2 {
    override fun onPlayerError(error: O_2) {
        // Only error 2001 shows a message. tryEmit does not suspend, so the message can be
        // dropped.
        when (error.v) {
            2001 ->
                self.experienceEvents.tryEmit(
                    ResourceMessage(2131820666)
                )
        }
    }
}
