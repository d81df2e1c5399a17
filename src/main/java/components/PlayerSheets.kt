/*
 * Two small Compose pieces of the player's sheets. The options column has one button, which passes
 * the tap straight to the playback view model's resetTrackOffsets. The review field holds no text
 * of its own: it shows the message it is given and reports each edit through onChange, so the
 * caller keeps the text.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.player.ui2.PlaybackViewModel
import app.ui.sizes.ContentColor

/** The player's options: reset the mix (undo a solo). */
@Composable
fun PlayerOptionsSheet(viewModel: PlaybackViewModel) {
    Column(Modifier.padding(16.dp)) {
        Text("Options", color = ContentColor)
        TextButton(onClick = viewModel::resetTrackOffsets, modifier = Modifier.testTag("player_reset_mix")) { Text("Reset mix") }
    }
}

/** The review's text field while the form is being written. */
@Composable
fun ReviewInput(message: String, onChange: (String) -> Unit) {
    // testTag is applied before padding, so the tagged node includes the padded area.
    TextField(value = message, onValueChange = onChange, modifier = Modifier.testTag("review_input").padding(16.dp))
}
