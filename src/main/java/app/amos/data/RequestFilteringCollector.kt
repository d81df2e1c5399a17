/*
 * Passes on only cache-experience results whose request equals id and drops all others, so one
 * caller sees only replies to its own request.
 */
package app.amos.data

import fm.aimi.data.amos.models.AmosCacheExperienceResultMessage
import kotlinx.coroutines.flow.FlowCollector

class RequestFilteringCollector (
    internal val collector: FlowCollector<AmosCacheExperienceResultMessage>,
    internal val id: Long) : FlowCollector<AmosCacheExperienceResultMessage> {
    override suspend fun emit(value: AmosCacheExperienceResultMessage) {
        if (value.request == id) {
            collector.emit(value);
        }
    }
}
