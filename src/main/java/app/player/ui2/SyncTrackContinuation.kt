/*
 * Asks the recording manager to check a recording's status, then waits for recordingState to clear
 * and then be set again before reloading the owner.
 */
package app.player.ui2

import kotlinx.coroutines.flow.first

internal suspend fun RecordingViewModel.syncTrack(
    recordingId: String,
    temposOffset: Long
) {
    recordingManager.checkStatus(recordingId = recordingId, tempoOffset = temposOffset)
    recordingState.first { it == null }
    val trackRecording = recordingState.first { it != null }
    if (trackRecording != null) {
        reloadOwner()
    }
}
