/*
 * Collects amos output messages, logs a Timber warning for each unknown message, and ignores every
 * other message.
 */
package fm.aimi.android.app.media

import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosUnknownMessage
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal object AmosMessageCollector: FlowCollector<AmosMessage> {
    override suspend fun emit(value: AmosMessage) {
        if (value is AmosUnknownMessage) Timber.w("unknown message $value")
    }
}
