package app.player.ui2

import kotlinx.coroutines.CoroutineScope

/**
 * Toggle play/pause on the currently bound media controller.
 */
internal fun togglePlayPause(viewModel: PlayerViewModel): suspend CoroutineScope.() -> Unit = {
    val controller = viewModel.mediaClient.awaitController()
    if (!controller.isPlaying && !controller.isLoading) {
        // Plays only when the controller is neither playing nor loading. A loading controller is
        // paused.
        controller.play()
    } else {
        controller.pause()
    }
}
