package app.recorder

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.player.ui2.PlayerSheet
import app.player.ui2.RecordingHost
import app.player.ui2.RecordingViewModel
import app.ui.sizes.ContentColor

/**
 * The record control: while a recording runs a tap stops it; otherwise it asks for the record
 * sheet, where a recording is started.
 */
@Composable
fun RecordButton(recorderViewModel: RecordingHost, onBottomSheetRequested: (PlayerSheet) -> Unit) {
    val recorder = recorderViewModel as RecordingViewModel
    val recording by recorder.isRecording.collectAsState()
    Text(
        text = if (recording) "Stop" else "Record",
        modifier = Modifier
            .testTag("player_record")
            .clickable {
                if (recording) recorder.trackRecordingStop() else onBottomSheetRequested(PlayerSheet.Record)
            },
        color = ContentColor,
    )
}
