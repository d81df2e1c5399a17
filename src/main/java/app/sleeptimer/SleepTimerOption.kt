package app.sleeptimer

import timer.TimerDuration

/** A choice in the sleep-timer options list: off, or a timer of one of the offered durations. */
sealed interface SleepTimerOption {
    data object Off : SleepTimerOption

    data class Duration(val minutes: TimerDuration) : SleepTimerOption
}

/** Whether the sleep-timer control shows, and whether it can be used. */
enum class ExperienceSearchTree { Hidden, Enabled, Disabled }
