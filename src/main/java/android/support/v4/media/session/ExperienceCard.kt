/*
 * Lays out an experience as one row: title and artist stacked on the left, two text buttons on the
 * right, with the whole row tappable.
 */
package android.support.v4.media.session

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.model2.Experience
import app.ui.sizes.ContentColor
import app.ui.sizes.TextSecondary
import experience.ExperienceViewModel

/**
 * An experience's card: a tap runs [onPrimaryAction]; "More" runs [onSecondaryAction]; "Info"
 * hands the experience to [onAction]. [trackingKey] tags the card.
 */
@Composable
fun ExperienceCard(
    modifier: Modifier,
    experience: Experience,
    viewModel: ExperienceViewModel,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onAction: (Experience) -> Unit,
    trackingKey: String,
) {
    // The caller's modifier comes first and padding comes after clickable, so the 8 dp inset is
    // still part of the tap area.
    Row(modifier.testTag(trackingKey).clickable(onClick = onPrimaryAction).padding(8.dp)) {
        // weight(1f) gives the text column the width the buttons leave, which keeps the buttons at
        // the row's end.
        Column(Modifier.weight(1f)) {
            Text(experience.title, color = ContentColor)
            Text(experience.artistName, color = TextSecondary)
        }
        // Each button takes its own taps, so pressing one does not also run onPrimaryAction.
        TextButton(onClick = onSecondaryAction) { Text("More") }
        TextButton(onClick = { onAction(experience) }) { Text("Info") }
    }
}
