package player

/** The playback view model, as the tempo sheet names it. */
typealias TempoViewModel = app.player.ui2.PlaybackViewModel
