/*
 * Shows the title, artist name and description of the experience held in a state flow, recomposing
 * whenever the flow emits.
 */
package info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model2.Experience
import app.ui.sizes.ContentColor
import app.ui.sizes.TextSecondary
import kotlinx.coroutines.flow.StateFlow

/** The experience playing: title, artist and description (nothing while none plays). */
@Composable
fun InfoSheet(state: StateFlow<Experience?>) {
    // collectAsState starts from the flow's current value, so the first frame already shows what
    // is playing.
    val experience by state.collectAsState()
    // When the value is null the let body is skipped and nothing is composed.
    experience?.let {
        Column(Modifier.padding(16.dp)) {
            Text(it.title, color = ContentColor)
            Text(it.artistName, color = TextSecondary)
            Text(it.description, color = ContentColor)
        }
    }
}
