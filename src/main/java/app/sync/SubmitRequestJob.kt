/*
 * Submits request through owner.authRepository with loading set true. On failure it clears loading
 * and passes the wrapped throwable to onError; on success it leaves loading raised and calls
 * sync(0L).
 */
package app.sync

import errors.SubmitException
import kotlinx.coroutines.CoroutineScope

public class SubmitRequestJob(
    private val owner: SyncManager,
    private val request: String,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        owner.loading.value = true

        owner.authRepository.submit(request)
            .onFailure { throwable ->
                owner.loading.value = false
                owner.onError(SubmitException(throwable))
            }
            .onSuccess {
                owner.sync(0L)
            }
    }
}
