package app.amos.data

import com.launchdarkly.sdk.android.E_2
import fm.aimi.data.amos.models.AmosPlayState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PlayStateCollector(
    private val repository: AmosDataSource,
) : suspend (FlowCollector<AmosPlayState>) -> Unit {
    /**
     * Never returns on its own; only cancellation of the collecting coroutine ends the loop.
     */
    override suspend fun invoke(flowCollector: FlowCollector<AmosPlayState>) {
        repository.logTag()
        E_2.G()
        // Polls the play state while the source is ready, waiting between polls.
        while (true) {
            if (repository.ready.get()) {
                val raw: Int = repository.runInScope(PlaybackStateAction(repository))
                val state = AmosPlayState.fromInt(raw)
                flowCollector.emit(state)
            }
            // Runs even when not ready, so readiness is rechecked once per interval.
            delay(repository.batchSize)
        }
    }
}
