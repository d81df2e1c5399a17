package app.amos.data

import timber.log.Timber
import fm.aimi.data.amos.models.AmosCacheExperienceResultMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

internal class CacheExperienceWait(private val owner: AmosDataSource, private val sessionId: Long, private val timeoutMillis: Long) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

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
            Timber.i("experience %d metadata cached, caching its data", sessionId)
            owner.runInScope<Unit>(CacheExperienceDataCoroutine(owner, sessionId, id, null))
        } else {
            Timber.w("experience %d metadata was not cached", sessionId)
        }
    }
}
