package fm.aimi.android.app.media

import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosUnknownMessage
import kotlinx.coroutines.flow.FlowCollector
import logging.LoggerHolder

internal object AmosMessageCollector: FlowCollector<AmosMessage> {
    override suspend fun emit(value: AmosMessage) {
        // Only unknown messages are logged; all others pass silently.
        if (value is AmosUnknownMessage) LoggerHolder.logger.x("unknown message $value")
    }
}
