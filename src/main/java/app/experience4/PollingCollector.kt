/*
 * Acts as a cold flow that polls the playback repository, emitting the playback state right away
 * and again every five seconds while the collecting coroutine stays active.
 */
package app.experience4

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

                                                                                                                           class PollingCollector(private val viewModel: ExperienceViewModel) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Checking isActive ends the loop once the collector is cancelled; delay also throws on
        // cancellation.
        while (currentCoroutineContext().isActive) {
            collector.emit(viewModel.api.getPlaybackState())
            delay(5_000)
        }
    }
}
