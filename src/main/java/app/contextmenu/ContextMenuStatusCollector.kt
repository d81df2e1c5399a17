/*
 * Handles a single gesture by consuming the first stable pointer change, setting the shared menu
 * status to a result holding its position, then consuming any release.
 */
package app.contextmenu

import gestures.waitForRelease
import pointer.PointerEventPass
import pointer.PointerEventScope

class ContextMenuStatusCollector(private val stateHolder: StateHolder) {

    // Opens the menu at the pointer's position, then consumes the matching release
    suspend fun collect(scope: PointerEventScope) {
        val state = awaitFirstStableState(scope)

        state.consume()

        // Throws ClassCastException if the holder's state is not a ContextMenuState.
        val contextMenuState: ContextMenuState = stateHolder.state as ContextMenuState
        contextMenuState.status.value = ContextMenuStatusResult (state.position)

        scope
            .waitForRelease(PointerEventPass.Main)
            ?.consume()
    }
}
