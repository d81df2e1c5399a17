/*
 * Draws one track's bubble as a centred, full-size box around the player's box content, tinted
 * with the track's colour from the map or the default content colour. When the bubble is enabled,
 * it adds a pointer handler built from the track and both callbacks. It also adds accessibility
 * click and long-click actions that call those same callbacks with the track. When the bubble is
 * disabled, a bare Modifier adds no gestures, so neither a tap nor the accessibility actions reach
 * the callbacks.
 */
package app.player.bubble

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import app.player.ui2.PlayerBoxContent
import app.player.ui2.PlayerViewModel
import app.player.ui2.TrackFlowCollector
import app.ui.sizes.ContentColor
import fm.aimi.data.amos.models.AmosTrack

/**
 * A track's bubble: the track's live level ring and mix ring around [content]. A tap runs
 * [onClick], a long press [onLongClick]; a disabled bubble takes neither.
 */
@Composable
fun MediumBubble(
    track: AmosTrack,
    viewModel: PlayerViewModel,
    onClick: (AmosTrack) -> Unit,
    onLongClick: (AmosTrack) -> Unit,
    trackColors: Map<AmosTrack, Color>,
    progressOverride: Double?,
    modifier: Modifier?,
    alpha: Float,
    enabled: Boolean,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    // Keying the pointer handler on the track restarts it when the bubble shows a different track.
    val gestures = if (enabled) {
        Modifier
            .pointerInput(track) { TrackFlowCollector(onLongClick, track, onClick) }
            .semantics {
                // Returning true reports the accessibility action as handled.
                onClick { onClick(track); true }
                onLongClick { onLongClick(track); true }
            }
    } else {
        Modifier
    }
    BoxWithConstraints((modifier ?: Modifier).fillMaxSize().then(gestures), contentAlignment = Alignment.Center) {
        val color = trackColors[track] ?: ContentColor
        PlayerBoxContent(viewModel.volumeByTrack, viewModel, progressOverride, track, color, alpha, true, color, content)
    }
}
