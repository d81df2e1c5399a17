package app.player.ui2

import app.amos.data.PlaybackRepository

/** A command the player sends to the engine. */
fun interface TrackCommand {
    suspend fun sendTo(repository: PlaybackRepository)
}

suspend fun PlaybackRepository.send(command: TrackCommand) = command.sendTo(this)
