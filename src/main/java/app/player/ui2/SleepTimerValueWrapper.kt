package app.player.ui2

import timer.TimerDuration

/** An entry of the timer sheet's duration dropdown. */
sealed interface SleepTimerValueWrapper {
    data object Off : SleepTimerValueWrapper

    data class Timed(val option: TimerDuration) : SleepTimerValueWrapper
}
