/*
 * Wraps emitting a PlayerEvent into viewModel.events as a coroutine block.
 */
package app.player.ui2

import kotlinx.coroutines.CoroutineScope

internal fun emitPlayerEvent(
    viewModel: PlayerViewModel,
    event: PlayerEvent,
): suspend CoroutineScope.() -> Unit = {
    viewModel.events.emit(event)
}
