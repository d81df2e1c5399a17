/*
 * Passes the file's absolute path and the duration in whole milliseconds to the native
 * startRecording.
 */
package app.amos.data

import java.io.File
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope

class StartRecordingJob(
    private val trackNumber: AmosPlayerRepository,
    private val ifperm: File,
    private val maxSessions: Duration,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // inWholeMilliseconds truncates, so 1.5 s becomes 1500 and 999 µs becomes 0.
        trackNumber.amosNative.startRecording(ifperm.absolutePath, maxSessions.inWholeMilliseconds)
    }
}
