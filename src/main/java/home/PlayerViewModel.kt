package home

/** The playback view model as the player's sheets take it. */
typealias PlayerViewModel = app.player.ui2.PlayerViewModel
