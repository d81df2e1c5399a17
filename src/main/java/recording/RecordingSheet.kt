/*
 * Shows a small sheet offering to record for a fixed maximum length, given as formatted text.
 */
package recording

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.sizes.ContentColor
import app.util.formatDuration
import kotlin.time.Duration

/** Starts a recording of at most [maxDuration] (then closes), or closes. */
@Composable
fun RecordingSheet(maxDuration: Duration, onStart: (Duration) -> Unit, onDismiss: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text("Record up to ${formatDuration(1, maxDuration.inWholeMilliseconds, false)}", color = ContentColor)
        // The sheet starts the recording and closes itself in the same tap; onStart always
        // receives the full maxDuration.
        TextButton(onClick = { onStart(maxDuration); onDismiss() }, modifier = Modifier.testTag("record_start")) { Text("Start recording") }
        // Cancel only dismisses, so onStart never runs.
        TextButton(onClick = onDismiss) { Text("Cancel") }
    }
}
