package telemetry

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * Start times of running timers by key, e.g. "playback-start-timer42" set when playback of
 * experience 42 is asked for and removed by the player when playback starts.
 */
object StartTimers {
    val map: MutableMap<String, Instant> = ConcurrentHashMap()
}

/** The same start times, under the name the main screen uses. */
object PerformanceTimers {
    val startTimes: MutableMap<String, Instant>
        get() = StartTimers.map
}
