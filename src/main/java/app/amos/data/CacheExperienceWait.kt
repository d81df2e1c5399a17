/*
 * Waits up to 15 seconds for the cache result message that answers one metadata request, then
 * starts caching the experience's data if that result reports success. The reply is matched on
 * requestId from the owner's output flow. A success takes a new id from owner.requestIds and runs
 * CacheExperienceDataCoroutine in the owner's scope. Any other outcome only logs a warning.
 */
package app.amos.data

import timber.log.Timber
import fm.aimi.data.amos.models.AmosCacheExperienceResultMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/**
 * Typed as a suspend function of CoroutineScope so it can be handed over as a coroutine block; the
 * scope argument is never used.
 */
internal class CacheExperienceWait(private val owner: AmosDataSource, private val experienceId: Long, private val requestId: Long) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The wait is capped at 15 seconds.
        val out = withTimeoutOrNull(15.seconds) {
            owner.outputFlow
                .typed<AmosCacheExperienceResultMessage>()
                .filterRequestId(requestId)
                .firstOrNull()
        }
        // A timeout, an ended flow and a failed result all end up here as "not cached".
        if (out != null && out.success) {
            val id = owner.requestIds.incrementAndGet()
            Timber.i("experience %d metadata cached, caching its data", experienceId)
            owner.runInScope<Unit>(CacheExperienceDataCoroutine(owner, experienceId, id, null))
        } else {
            Timber.w("experience %d metadata was not cached", experienceId)
        }
    }
}
