/*
 * Models the sleep timer as a sealed set of states: off, running, paused or finished. Running and
 * paused share ActiveSleepTimerState, so code that needs the active timer can match that one type.
 */
package timer

import java.time.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** A duration the sleep timer offers. */
enum class TimerDuration(val duration: Duration, val labelRes: Int) {
    ThirtySec(30.seconds, fm.aimi.android.app.R.string.sleep_timer_thirty_seconds),
    FifteenMinutes(15.minutes, fm.aimi.android.app.R.string.sleep_timer_fifteen_minutes),
    ThirtyMinutes(30.minutes, fm.aimi.android.app.R.string.sleep_timer_thirty_minutes),
    FortyFiveMinutes(45.minutes, fm.aimi.android.app.R.string.sleep_timer_forty_five_minutes),
    OneHour(1.hours, fm.aimi.android.app.R.string.sleep_timer_one_hour),
    OneHourThirtyMinutes(90.minutes, fm.aimi.android.app.R.string.sleep_timer_one_hour_thirty_minutes),
    TwoHours(2.hours, fm.aimi.android.app.R.string.sleep_timer_two_hours),
}

/** A timer that was started: its length and when it started. */
data class SleepTimerValue(val period: TimerDuration, val instant: Instant)

sealed interface SleepTimerState

sealed interface ActiveSleepTimerState : SleepTimerState {
    val activeTimer: SleepTimerValue
}

data class TimerRunningState(override val activeTimer: SleepTimerValue) : ActiveSleepTimerState

data class TimerPausedState(override val activeTimer: SleepTimerValue) : ActiveSleepTimerState

/**
 * Keeps the timer that ran out, but it is not an ActiveSleepTimerState, so remainingTime cannot be
 * asked about a finished timer.
 */
data class TimerFinishedState(val activeTimer: SleepTimerValue) : SleepTimerState

/**
 * A single object, so every switch-off compares equal, and a StateFlow that is given it twice
 * emits only once.
 */
data object TimerOffState : SleepTimerState
