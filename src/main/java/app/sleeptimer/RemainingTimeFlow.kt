/*
 * Emits how long remains on the active sleep timer about four times a second, as long as the
 * collecting coroutine stays active.
 */
package app.sleeptimer

import java.time.Duration
import kotlin.time.toJavaDuration
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import timer.ActiveSleepTimerState
import timer.SleepTimerState

internal fun SleepTimerViewModel.remainingTimeFlow(sleepTimerState: SleepTimerState): Flow<kotlin.time.Duration> =
  flow {
    while (currentCoroutineContext().isActive) {
      // The state must be an ActiveSleepTimerState; any other state fails this cast.
      val activeState = sleepTimerState as ActiveSleepTimerState
      val totalLength = activeState.activeTimer.period.duration.toJavaDuration()
      // End is the start instant plus the period: started with 5 minutes and checked 3.5 minutes
      // later, this gives 90 seconds.
      val timeUntilEnd = Duration.between(sleepTimerManager.currentInstant, activeState.activeTimer.instant.plus(totalLength))
      // An overrun is clamped to zero, so the countdown never goes negative.
      val remainingTime = maxOf(Duration.ZERO, timeUntilEnd)
      val newValue = remainingTime.toKotlinDuration()
      this.emit(newValue)
      delay(249)
    }
  }
