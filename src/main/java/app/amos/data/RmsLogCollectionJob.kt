/*
 * Forwards only the AmosRMSLogMessage items of the repository's status flow into a producer
 * channel, throttled through RmsLogForwarder.
 */
package app.amos.data

import fm.aimi.data.amos.models.AmosRMSLogMessage
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

class RmsLogCollectionJob(
    private val componentName: AmosPlayerRepository,
    private val dispatcher: ProducerScope<AmosRMSLogMessage>,
) {
    suspend operator fun invoke() {
        val messages = componentName.statusFlow.filterIsInstance<AmosRMSLogMessage>().buffer(256)
        // collectLatest cancels the pending forwarder whenever a newer message arrives, so with
        // the 16 ms delay, messages at 0 ms and 10 ms produce one send, of the second, at about 26
        // ms.
        messages.collectLatest { RmsLogForwarder(dispatcher)(it) }
    }
}
