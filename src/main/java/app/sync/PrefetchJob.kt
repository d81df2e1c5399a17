/*
 * Suspend job that returns owner.prefetch's result and ignores the scope.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope

public class PrefetchJob(private val owner: SyncManager) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean =
        owner.prefetch()
}
