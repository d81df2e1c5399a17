package app.player.ui2

/** A feedback event the player shows a short message for (section longer, track decrease, ...). */
interface PlayerEvent
