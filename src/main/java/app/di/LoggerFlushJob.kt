/*
 * A suspending job that runs the upload task for the app's message logger as the block of a child
 * coroutine scope. Invoke therefore returns only after that task, and any coroutines it launches
 * in the scope, finish.
 */
package app.di

import app.logs.LogUploadTask
import fm.aimi.android.app.AimiApp
import kotlinx.coroutines.coroutineScope

data class LoggerFlushJob(
    private val app: AimiApp
) {
    operator suspend fun invoke() {
        val logger = app.getAmosMessageLogger()
        coroutineScope(LogUploadTask(logger))
    }
}
