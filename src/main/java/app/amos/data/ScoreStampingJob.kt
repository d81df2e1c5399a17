/*
 * Runs EngineValueJob with the stored value through withEngine, then streams RMS log messages into
 * the producer until its channel closes, and finally asks the repository to stop them.
 */
package app.amos.data

import fm.aimi.data.amos.models.AmosRMSLogMessage
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

class ScoreStampingJob(
    private val message: Double,
    private val repository: AmosPlayerRepository,
) {
    suspend operator fun invoke(scope: ProducerScope<AmosRMSLogMessage>) {
        repository.withEngine { EngineValueJob(message, repository)(this) }
        // This is launched rather than awaited so that collection runs alongside awaitClose, which
        // keeps the producer open.
        scope.launch { RmsLogCollectionJob(repository, scope)() }
        // Suspends until the channel is closed, then runs the action.
        scope.awaitClose { repository.scope.launch { repository.runInScope<Unit>(StopRmsMessages(repository, null)) } }
    }
}
