/*
 * Acts as a cold flow of wall-clock timestamps that emits one value every two seconds until
 * cancelled.
 */
package app.experience4

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

                                                                                                                           class TimestampTicker : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        while (currentCoroutineContext().isActive) {
            // Waiting before emitting means the first timestamp arrives two seconds after
            // collection begins, not immediately.
            delay(2_000)
            collector.emit(System.currentTimeMillis())
        }
    }
}
