package app.player.ui2

/** The tempo state the tempo-warp setter is built with. */
typealias SessionUiState = Tempo
