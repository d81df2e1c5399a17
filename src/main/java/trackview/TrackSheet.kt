/*
 * Lays out one track's sheet as a padded column with a heading and four buttons. The buttons only
 * pass the track, or the options sheet kind, back to the caller's callbacks, and the sheet keeps
 * no state.
 */
package trackview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.player.ui2.trackTypeLabel
import app.ui.sizes.ContentColor
import bottomsheet.BottomSheetContent
import fm.aimi.data.amos.models.AmosTrack
import sheet.SheetContentKind

/**
 * One track's sheet: its name, then select (for feedback), solo, play/pause and the player's
 * options sheet.
 */
@Composable
fun TrackSheet(
    track: AmosTrack,
    onSelect: (AmosTrack) -> Unit,
    onPlay: () -> Unit,
    onSolo: (AmosTrack) -> Unit,
    onSheet: (BottomSheetContent) -> Unit,
    modifier: Modifier?,
    title: String?,
) {
    // A null modifier falls back to a plain Modifier, and a null title falls back to the track
    // type's label.
    Column((modifier ?: Modifier).padding(16.dp)) {
        Text(title ?: trackTypeLabel(track), color = ContentColor)
        TextButton(onClick = { onSelect(track) }) { Text("Select") }
        TextButton(onClick = { onSolo(track) }) { Text("Solo") }
        TextButton(onClick = onPlay) { Text("Play/Pause") }
        // Always asks for the player options sheet, whatever the track.
        TextButton(onClick = { onSheet(SheetContentKind.PlayerOptions) }) { Text("Options") }
    }
}
