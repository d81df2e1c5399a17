package app.player.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.player.ui2.PlaybackViewModel
import app.player.ui2.PlayerSheet
import app.player.ui2.RecordingViewModel
import bottomsheet.BottomSheetContent
import bottomsheet.BottomSheetManager
import details.DetailsSheet
import feeddata.FeedState
import sheet.SheetContentKind

/**
 * The body of a sheet the player asked for (the frame shows it for a ContentSheet event): the
 * player's sheets through [SheetContentLambda], the playing experience's info as its details. The
 * sleep-timer, tempo and record sheets' bodies are not in the build: their name stands in.
 */
@Composable
fun PlayerSheetContent(
    content: BottomSheetContent,
    playbackViewModel: PlaybackViewModel,
    recordingViewModel: RecordingViewModel,
    bottomSheetManager: BottomSheetManager,
) {
    when (content) {
        is SheetContentKind -> {
            val kind = remember(content) { mutableStateOf<SheetContentKind?>(content) }
            val sheets = remember(kind) {
                SheetContentLambda(kind, playbackViewModel, bottomSheetManager, playbackViewModel, FeedState(emptyList()), recordingViewModel, 1)
            }
            sheets(null)
        }
        is PlayerSheet.Info -> DetailsSheet(content.experience, null) { bottomSheetManager.hide() }
        else -> Text(content.toString())
    }
}
