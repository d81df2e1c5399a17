/*
 * Adapts UI callbacks into PlayerAction dispatches, wrapping a selection's value or a station.
 */
package app.player.ui2

internal fun selectionCallback(onAction: (PlayerAction) -> Unit): (Selection) -> Unit =
    { onAction(SelectionChanged(it.value)) }

internal fun stationCallback(onAction: (PlayerAction) -> Unit): (Station) -> Unit =
    { onAction(StationSelected(it)) }
