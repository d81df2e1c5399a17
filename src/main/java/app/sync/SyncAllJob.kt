/*
 * Runs refresh and prefetch concurrently in the given scope and awaits both with loading raised.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first

public class SyncAllJob(
    private val owner: SyncManager,
    private val timeoutMillis: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.loading.value = true

        val results = listOf(
            scope.async(block = RefreshSuspendJob(owner, timeoutMillis)),

            scope.async(block = PrefetchJob(owner))
        ).awaitAll()

        // Stops here unless both steps succeeded
        if (!results.all { it }) {
            // If either async throws, awaitAll rethrows and loading stays true, so
            // SyncWithTimeoutJob then resets it.
            owner.loading.value = false
            return
        }

        // Waits for the repository's first stateFlow value before loading is cleared.
        owner.repository.stateFlow.first()

        owner.loading.value = false
    }
}
