/*
 * Bundles a recording state with an optional source log message, satisfying AmosMessage.
 */
package fm.aimi.data.amos.models

import app.amos.data.RecordingState

data class DroidAmosRecordingStateMessage(
    val state: RecordingState,
    override val source: BaseLogMessage?
) : AmosMessage
