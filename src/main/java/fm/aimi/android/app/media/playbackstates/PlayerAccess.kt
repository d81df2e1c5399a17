package fm.aimi.android.app.media.playbackstates

import app.amos.data.PlaybackRepository
import fm.aimi.android.app.media.AmosPlayer
import timer.PlayerTimer

// The states read the player's engine and timer through the getters AmosPlayer offers for them.

internal val AmosPlayer.amos: PlaybackRepository get() = getAmos()

internal val AmosPlayer.playerTimer: PlayerTimer get() = getPlayerTimer()

/** The experience the engine has selected, if any. */
internal fun PlaybackRepository.selectedExperienceId() = observeState()
