package app.player.ui2
