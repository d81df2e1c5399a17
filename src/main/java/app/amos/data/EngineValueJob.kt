package app.amos.data

import kotlinx.coroutines.CoroutineScope

/** Starts the engine's RMS level messages at the given rate (per second); returns the stream count. */
class EngineValueJob(
    private val rate: Double,
    private val repository: AmosDataSource,
) {
    suspend operator fun invoke(scope: CoroutineScope): Long =
        repository.runInScope(StartRmsMessages(rate, null, repository))
}
