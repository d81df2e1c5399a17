/*
 * Runs DbPreCacheExtractor on the IO dispatcher and turns its outcome into a Result: a returned
 * Throwable becomes a failure and any other value a success. restoreCachedDatabase simply
 * delegates to runRecordingSession.
 */
package app.amos.data

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionRecorder(
    @JvmField val openArchive: () -> Any?,
    @JvmField val outputFile: File,
) {
    @JvmName("runRecordingSession")
    suspend fun runRecordingSession(): Result<Any?> = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        val extract = DbPreCacheExtractor(this@SessionRecorder, null) as suspend CoroutineScope.() -> Any?
        when (val outcome = extract(this)) {
            is Throwable -> Result.failure(outcome)
            else -> Result.success(outcome)
        }
    }

    /** Seeds the engine database from the bundled copy on first run. */
    suspend fun restoreCachedDatabase(): Result<Any?> = runRecordingSession()
}
