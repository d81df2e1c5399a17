/*
 * Keeps the menu's status in Compose state, starting at HiddenStatus; equality and the string form
 * read the current status, so instances with matching statuses are equal.
 */
package app.contextmenu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ContextMenuState {

    val status: MutableState<ContextMenuStatus> = mutableStateOf(HiddenStatus)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ContextMenuState) return false

        return other.status.value == status.value
    }

    /**
     * The hash follows the mutable status, so it changes whenever the status changes.
     */
    override fun hashCode(): Int {
        return status.value.hashCode()
    }

    override fun toString(): String {
        return "ContextMenuState(status=${status.value})"
    }
}
