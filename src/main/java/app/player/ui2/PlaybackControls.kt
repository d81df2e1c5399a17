package app.player.ui2

/** The player's controls as the playback view model offers them. */
interface PlaybackControls : PlayerViewModel
