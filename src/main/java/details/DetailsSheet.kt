/*
 * Lays out one experience's details in a padded column and leaves closing to the caller's
 * onDismiss. A null modifier falls back to a plain Modifier.
 */
package details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model2.Experience
import app.ui.sizes.ContentColor
import app.ui.sizes.TextSecondary

/** An experience's details: title, artist, description, genres and tags; and a close button. */
@Composable
fun DetailsSheet(experience: Experience, modifier: Modifier?, onDismiss: () -> Unit) {
    Column((modifier ?: Modifier).padding(16.dp)) {
        Text(experience.title, color = ContentColor)
        Text(experience.artistName, color = TextSecondary)
        Text(experience.description, color = ContentColor)
        // Genres come first, then tags, joined into one line with a middle dot between them. When
        // both lists are empty, this line is blank.
        Text((experience.rawGenres + experience.rawTags).joinToString(" · "), color = TextSecondary)
        TextButton(onClick = onDismiss) { Text("Close") }
    }
}
