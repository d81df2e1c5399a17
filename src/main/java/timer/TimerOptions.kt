/*
 * Keeps the sleep timer in one MutableStateFlow: start and cancel overwrite it, and timerEnds
 * watches it to finish a running timer when its time is up.
 */
package timer

import java.time.Instant
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.StateFlow

/** The app's sleep-timer manager, offering [timers]. */
class TimerOptions(override val timers: List<TimerDuration>) :
    downloads.DownloadRepository2, sleeptimer.DownloadRepository2 {

    private val state = MutableStateFlow<SleepTimerState>(TimerOffState)

    override val currentInstant: Instant get() = Instant.now()

    override val sleepTimerState: StateFlow<SleepTimerState> = state

    override fun startTimer(duration: TimerDuration) {
        state.value = TimerRunningState(SleepTimerValue(duration, currentInstant))
    }

    override fun cancelTimer() {
        state.value = TimerOffState
    }

    /**
     * transformLatest starts again on each new state and cancels the pending wait, so a cancelled
     * or replaced timer never reaches finishTimer. A timer already past its end waits zero,
     * because remainingTime clamps at zero.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val timerEnds: Flow<Unit> = state.transformLatest { current ->
        if (current is TimerRunningState) {
            delay(remainingTime(current))
            finishTimer()
            emit(Unit)
        }
    }

    override fun finishTimer() {
        val current = state.value
        // Only an active timer moves to finished; a timer that is off or already finished stays as
        // it is.
        if (current is ActiveSleepTimerState) state.value = TimerFinishedState(current.activeTimer)
    }
}
