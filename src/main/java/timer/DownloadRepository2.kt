package timer

import kotlinx.coroutines.flow.Flow

/**
 * The sleep-timer manager under the name the playback service holds it by (the player screen's
 * SleepTimerManager / TimerOptions is this one manager): the moments its timers run out.
 */
interface DownloadRepository2 {
    /** Emits once each time a running sleep timer reaches its end. */
    val timerEnds: Flow<Unit>
}

/** The sleep timer's ends, each of which pauses playback. */
fun DownloadRepository2.sleepTimerEvents(): Flow<Unit> = timerEnds
