package telemetry

import java.util.concurrent.ConcurrentHashMap

/**
 * Start instants of measured operations by key (e.g. "playback-start-timer<id>"), written when the
 * operation is asked for and removed by whoever measures its end.
 */
object StartTimers {
    val map: MutableMap<String, Any> = ConcurrentHashMap()
}

/** The name the main screen writes its start times under: the same map. */
object PerformanceTimers {
    val startTimes: MutableMap<String, Any> get() = StartTimers.map
}
