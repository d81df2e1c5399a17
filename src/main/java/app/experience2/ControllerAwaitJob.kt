/*
 * Waits for the media controller, then attaches a PlayerErrorListener to it.
 */
package app.experience2

internal suspend fun PlayerViewModel.runControllerAwaitJob() {
    val getPlaybackStates = mediaClient.awaitController()
    getPlaybackStates.addListener(PlayerErrorListener(this))
}
