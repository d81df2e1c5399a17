/*
 * Turns the data source's play state into an endless stream: each pass, if the source is ready,
 * reads the raw Int through runInScope, maps it with fromInt and emits it, then waits.
 */
package app.amos.data

import timber.log.Timber
import fm.aimi.data.amos.models.AmosPlayState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PlayStateCollector(
    private val repository: AmosDataSource,
) : suspend (FlowCollector<AmosPlayState>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<AmosPlayState>) {
        repository.logTag()
        Timber.d("polling the play state")
        // Polls the play state while the source is ready, waiting between polls.
        while (true) {
            if (repository.ready.get()) {
                val raw: Int = repository.runInScope(PlaybackStateAction(repository, null))
                val state = AmosPlayState.fromInt(raw)
                flowCollector.emit(state)
            }
            // The wait runs even when the source was not ready, so the loop never spins; it stops
            // only when cancelled here or at emit.
            delay(repository.batchSize)
        }
    }
}
