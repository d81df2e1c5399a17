/*
 * Runs SyncAllJob under a fixed 15-second limit; timeoutMillis only feeds the inner fetch.
 */
package app.sync

import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

public class SyncWithTimeoutJob(
    private val owner: SyncManager,
    private val timeoutMillis: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            withTimeout(timeout = 15.seconds, block = SyncAllJob(owner, timeoutMillis))
        }.onFailure { throwable ->
            if (throwable is CancellationException && throwable !is TimeoutCancellationException) {
                // Cancellation coming from outside is rethrown so the coroutine still cancels, but
                // only after loading is reset.
                owner.loading.value = false
                throw throwable
            }
            // Timeouts and other failures go to onError instead of propagating.
            owner.onError(throwable)
            owner.loading.value = false
        }
    }
}
