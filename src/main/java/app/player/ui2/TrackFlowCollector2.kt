package app.player.ui2

import fm.aimi.data.amos.models.AmosRMSLogMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

/**
 * Maps a log message and its accompanying update to the flow that handles them.
 */
internal fun logMessageFlowMapper(
    handler: LogMessageHandler,
    firstRef: Ref.ObjectRef<Any?>,
    secondRef: Ref.ObjectRef<Any?>,
    viewModel: PlayerViewModel,
): suspend (Pair<AmosRMSLogMessage, AmosUpdate<*>>) -> Flow<Any?> = { (message, update) ->
    flow(logMessageBlock(handler, firstRef, secondRef, viewModel, update, message))
}
