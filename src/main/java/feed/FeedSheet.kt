/*
 * Lists a feed's entries by name in a padded column. An experience item shows its experience's
 * title and an artist item its artist's name; any other entry falls back to its id. Closing goes
 * to onDismiss.
 */
package feed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.buttons.ArtistItem
import app.ui.buttons.ExperienceItem
import app.ui.sizes.ContentColor
import feeddata.FeedState

/** The feed's entries by name (experience titles, artist names), and a close button. */
@Composable
fun FeedSheet(state: FeedState, onDismiss: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        // Each entry gets one Text, in the state's order. An empty list shows only the close
        // button.
        state.items.forEach { item ->
            val name = when (item) {
                is ExperienceItem -> item.experience.title
                is ArtistItem -> item.artist.name
                else -> item.id
            }
            Text(name, color = ContentColor)
        }
        TextButton(onClick = onDismiss) { Text("Close") }
    }
}
