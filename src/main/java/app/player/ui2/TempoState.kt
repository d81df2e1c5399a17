package app.player.ui2

/** The tempo shown by the player; other callers name the class TempoState. */
typealias TempoState = Tempo
