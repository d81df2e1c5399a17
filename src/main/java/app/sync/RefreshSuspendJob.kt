/*
 * Suspend job that calls owner.fetch with the stored timeoutMillis and returns its Boolean; the
 * scope goes unused.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope

public class RefreshSuspendJob(
    private val owner: SyncManager,
    private val timeoutMillis: Long,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean =
        owner.fetch(timeoutMillis = timeoutMillis)
}
