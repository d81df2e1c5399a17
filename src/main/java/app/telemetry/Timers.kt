package app.telemetry

import java.time.Clock
import java.time.Instant
import telemetry.StartTimers

/** Starts a measured operation: its start instant goes into the shared start timers. */
object Timers {
    fun start(key: String) {
        StartTimers.map[key] = Instant.now(Clock.systemUTC())
    }
}
