package app.amos.data

import app.settings.DispatchingAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionRecorder(
    val indexPath: DispatchingAction,
    val outputDir: File,
) {
    /**
     * Runs on Dispatchers.IO so the extractor does not block the caller's thread.
     */
    suspend fun runRecordingSession(): Result<Any?> = withContext(Dispatchers.IO) {
        DbPreCacheExtractor(
            useXor = this@SessionRecorder,
        )(this)
    }
}
