/*
 * Long-pressing the pointer area calls onAction with the given track, and tapping it calls
 * onContentReady with the same track.
 */
package app.player.ui2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import fm.aimi.data.amos.models.AmosTrack

suspend fun PointerInputScope.TrackFlowCollector(
    onAction: (AmosTrack) -> Unit,
    track: AmosTrack,
    onContentReady: (AmosTrack) -> Unit
) {
    detectTapGestures(
        onLongPress = { onAction(track) },
        onTap = { onContentReady(track) }
    )
}
