package app.player.ui2

/** A bottom sheet the player's controls ask for. */
enum class PlayerSheet { SleepTimer, Tempo }
