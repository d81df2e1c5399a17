package app.telemetry

import java.time.Instant
import telemetry.StartTimers

typealias Telemetry = telemetry.Telemetry

/** Starts timers kept in [StartTimers]. */
object Timers {
    fun start(key: String) {
        StartTimers.map[key] = Instant.now()
    }
}
