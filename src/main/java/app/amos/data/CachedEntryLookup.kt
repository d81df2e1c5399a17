/*
 * Emits the stamped message stored in the monitor's map for one message class, or emits nothing.
 */
package app.amos.data

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

internal class CachedEntryLookup(private val owner: AmosScoreMonitor, private val key: KClass<*>) {
    suspend fun collectTo(value: FlowCollector<Any?>) {
        // as? also skips entries of other types.
        val stampedMessage = owner.stamped.get(key) as? ScoreStampedMessage
        if (stampedMessage != null) {
            value.emit(stampedMessage)
        }
    }
}
