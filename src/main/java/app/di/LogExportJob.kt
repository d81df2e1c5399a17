/*
 * A suspending job that asks the app's log exporter to delete logs older than one day before the
 * moment it runs.
 */
package app.di

import fm.aimi.android.app.AimiApp
import java.time.Instant
import java.time.Period

data class LogExportJob(
    private val app: AimiApp
) {

    operator suspend fun invoke() {
        // An Instant minus Period.ofDays(1) is exactly 24 hours earlier.
        app.logExporter.deleteOldLogs(Instant.now().minus(Period.ofDays(1)))
    }
}
