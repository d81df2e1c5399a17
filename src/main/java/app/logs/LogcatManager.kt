/*
 * Handles log housekeeping. readLogcat dumps the logcat buffer through a child process and keeps
 * its latest lines. deleteOldLogs removes repository entries, and files in the app's external
 * files directory, whose times are before the given instant.
 */
package app.logs

import android.content.Context
import app.logs.storage.LogRepository
import app.util.RingBuffer
import java.io.File
import java.io.InputStreamReader
import java.time.Instant

class LogcatManager(
    val applicationContext: Context,
    val logStore: LogRepository,
) : LogManager {
    companion object {
        fun readLogcat(): List<String> {
            // With -d, logcat prints its buffer and exits, so reading to the end of the stream
            // ends.
            val process = Runtime.getRuntime().exec("logcat -d")
            // Only the most recent lines of the dump are kept.
            val buffer = RingBuffer<String>()
            InputStreamReader(process.inputStream).buffered().useLines { lines ->
                lines.forEach {
                    buffer.add(it)
                }
            }
            process.outputStream.close()
            process.errorStream.close()
            process.waitFor()
            // filterNotNull drops any null slots that the buffer's sequence yields.
            return buffer.asSequence().filterNotNull().toList()
        }
    }

    val logDir: File? by lazy { applicationContext.getExternalFilesDir(null) }

    override suspend fun deleteOldLogs(now: Instant) {
        val thresholdMs = now.toEpochMilli()
        logStore.deleteBefore(thresholdMs)
        logDir?.let { dir ->
            val old = dir.listFiles()?.filter { it.lastModified() < thresholdMs } ?: emptyList()
            old.forEach { it.delete() }
        }
    }
}
