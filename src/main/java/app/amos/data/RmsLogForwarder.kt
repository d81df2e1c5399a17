/*
 * Waits 16 ms, then sends one message into the producer's channel; if it is cancelled during the
 * wait, the message is dropped.
 */
package app.amos.data

import fm.aimi.data.amos.models.AmosRMSLogMessage
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

class RmsLogForwarder(
    private val repository: ProducerScope<AmosRMSLogMessage>,
) {
    suspend operator fun invoke(message: AmosRMSLogMessage) {
        delay(16L)
        repository.send(message)
    }
}
