/*
 * Wraps one sleep-timer value as a selectable sleep-timer option.
 */
package app.sleeptimer

import timer.SleepTimerValue

internal data class Value(val sleepTimerValue: SleepTimerValue) : SleepTimerOption
