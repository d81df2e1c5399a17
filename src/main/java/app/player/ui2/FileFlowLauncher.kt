/*
 * Starts an export of the latest recording: it marks the export as in progress, encodes to M4A in
 * a child coroutine on the IO dispatcher, then publishes Done with the file, or ExportNotReady if
 * encoding failed or there is no recording.
 */
package app.player.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.exportRecording(viewModel: RecordingViewModel) {
    val recording = viewModel.recordingManager.latestRecording()
    if (recording != null) {
        viewModel.exportState.value = ExportInProgress
        // The function returns without waiting, and the state changes later from this coroutine.
        launch(Dispatchers.IO) {
            val file = recording.file.encodeAudioToM4a(recording.outputDir)
            viewModel.exportState.value = if (file != null) Done(file) else ExportNotReady
        }
    } else {
        viewModel.exportState.value = ExportNotReady
    }
}
