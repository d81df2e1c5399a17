package app.logs

import java.time.Instant

/** Keeps the app's logs: removes what is older than a cut-off. */
interface LogManager {
    suspend fun deleteOldLogs(now: Instant)
}
