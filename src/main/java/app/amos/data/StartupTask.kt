/*
 * Runs SetMessageCallbackAction once through the data source's runInScope, suspending until it
 * returns.
 */
package app.amos.data

import kotlinx.coroutines.CoroutineScope

class StartupTask(
    private val repository: AmosDataSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.runInScope<Unit>(SetMessageCallbackAction(repository, null))
    }
}
