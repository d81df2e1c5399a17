/*
 * Runs a gesture loop on the pointer input scope, handing each gesture to a new
 * ContextMenuStatusCollector that shares one StateHolder wrapping the menu state.
 */
package app.contextmenu

import input.forEachGesture
import pointer.PointerInputScope

class ContextMenuStateCollector (private val state: ContextMenuState) {

    suspend fun collect(mainScope: PointerInputScope) {
        val stateHolder = StateHolder(19, state)

        forEachGesture(mainScope) {
            ContextMenuStatusCollector(stateHolder)
                .collect (scope = this)
        }

    }
}
