package app.amos.data

import app.logging.LogHolder
import fm.aimi.data.amos.models.AmosCacheExperienceResultMessage
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

internal class CacheExperienceWait(private val owner: AmosDataSource, private val sessionId: Long, private val timeoutMillis: Long) {

    suspend fun run() {
        // The wait is always capped at 15 seconds, whatever timeoutMillis holds.
        val out = withTimeoutOrNull(15.seconds) {
            owner.outputFlow
                .typed<AmosCacheExperienceResultMessage>()
                .filterExperienceId(timeoutMillis)
                .firstOrNull()
        }
        // Timeout, end of stream and an unsuccessful result all take the warning path.
        if (out != null && out.success) {
            // A new request id is drawn only after a confirmed success.
            val id = owner.requestIds.incrementAndGet()
            LogHolder.logger.logInfo {}
            owner.runInScope(CacheExperienceDataCoroutine(owner, sessionId, id))
        } else {
            LogHolder.logger.logWarn {}
        }
    }
}
