package app.logs

import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The app's log keeper under the name the app and the account screen use. */
typealias LogExporter = LogManager

/** On collection, removes logs older than a day; emits when done. */
val LogManager.exportLogsFlow: Flow<Unit>
    get() = flow {
        deleteOldLogs(Instant.now().minus(Duration.ofDays(1)))
        emit(Unit)
    }
