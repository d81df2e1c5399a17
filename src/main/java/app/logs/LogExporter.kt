package app.logs

import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The log exporter is LogcatManager (logcat dump, stored entries and log files). */
typealias LogExporter = LogcatManager
typealias LogExporterImpl = LogcatManager

/** On collection, removes logs older than a day; emits when done. */
val LogcatManager.exportLogsFlow: Flow<Unit>
    get() = flow {
        deleteOldLogs(Instant.now().minus(Duration.ofDays(1)))
        emit(Unit)
    }
