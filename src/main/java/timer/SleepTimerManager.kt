package timer

import java.time.Instant
import kotlin.time.Duration
import kotlin.time.toJavaDuration
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The sleep timer: the choices offered, the running timer and its end. One manager stands under
 * several names in the callers (TimerOptions, the DownloadRepository2 interfaces).
 */
interface SleepTimerManager : DownloadRepository2 {
    /** The durations the timer sheet offers, in order. */
    val timers: List<TimerDuration>

    /** Now, as the timer counts it. */
    val currentInstant: Instant

    val sleepTimerState: StateFlow<SleepTimerState>

    /** Starts a timer of [duration] from now, replacing any running one. */
    fun startTimer(duration: TimerDuration)

    /** Turns the timer off. */
    fun cancelTimer()

    /** Marks the running timer as ended. */
    fun finishTimer()

    /**
     * Emits once each time a running timer reaches its end (the timer is then finished); a timer
     * cancelled or replaced before its end emits nothing.
     */
    override val timerEnds: Flow<Unit>
}

/** The time left on an active timer, at zero once it is over. */
fun SleepTimerManager.remainingTime(state: ActiveSleepTimerState): Duration {
    val end = state.activeTimer.instant.plus(state.activeTimer.period.duration.toJavaDuration())
    val left = java.time.Duration.between(currentInstant, end)
    return maxOf(Duration.ZERO, left.toKotlinDuration())
}

fun SleepTimerManager.sleepTimerStateFlow(): Flow<SleepTimerState> = sleepTimerState
