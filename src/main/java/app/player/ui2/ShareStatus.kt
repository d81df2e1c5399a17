package app.player.ui2

/** State of sharing a recording. */
sealed interface ShareStatus {
    data object Idle : ShareStatus
}
