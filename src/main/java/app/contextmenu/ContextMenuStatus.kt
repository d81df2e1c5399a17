package app.contextmenu

import androidx.compose.ui.geometry.Offset

/**
 * The status a [ContextMenuState] holds, written from its callers: [HiddenStatus] is the start value,
 * and `ContextMenuStatusCollector` sets a [ContextMenuStatusResult] with the press position.
 */
sealed class ContextMenuStatus

object HiddenStatus : ContextMenuStatus() {
    override fun toString() = "Hidden"
}

data class ContextMenuStatusResult(val position: Offset) : ContextMenuStatus()
