/*
 * Places each track as a bubble on an arc near the top of the enclosing box, with each position
 * computed from the track's index relative to the middle of the list and a radius derived from the
 * available width. Each bubble's alpha comes from the shared selection and volume states. Clicks
 * and long clicks are forwarded to the view model. The bubble and its label carry shared-element
 * keys, so they can animate to and from the track header.
 */
package app.player.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.player.bubble.MediumBubble
import fm.aimi.data.amos.models.AmosTrack
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun BoxWithConstraintsScope.CircularTrackLayout(
    tracks: List<AmosTrack>,
    inactiveAlpha: Float,
    transitionScope: SharedTransitionScope,
    modifier: Modifier,
    animationScope: AnimatedVisibilityScope,
    selectedTracksUiState: MutableState<Set<AmosTrack>>,
    trackVolumesUiState: MutableState<Map<AmosTrack, Double>>,
    viewModel: PlayerViewModel,
    trackColors: Map<AmosTrack, Color>,
    labelContent: @Composable (AmosTrack) -> String
) {
    val trackCount = tracks.size
    // The radius is 0.53 of the width in dp: a 400 dp wide box gives 212.
    val radius = maxWidth.value/2 * 1.06f
    tracks.forEachIndexed { idx, track ->
        val isTrackSelected = selectedTracksUiState.value.contains(track)
        val alpha = if (isTrackSelected) 0.3f else {
            // Check if this track is muted (volume at 0)
            val volume = trackVolumesUiState.value[track]
            // Only a volume of exactly 0.0 dims the bubble; a track with no entry in the map keeps
            // inactiveAlpha.
            if (volume != null && volume == 0.0) {
                0.3f
            } else {
                inactiveAlpha
            }
        }

        // Tracks are spread along an arc, 18 degrees apart, centred on the middle track
        val angle = (idx-trackCount/2) * 2.0 * PI / 20
        val x = sin(angle).toFloat() * radius
        // The middle track sits 0.2 radius below the origin and the outer tracks rise. At a radius
        // of 212, 0° gives y 42.4, and 18° gives x 65.5 and y 32.0.
        val y = cos(angle).toFloat() * radius - 0.8f * radius

        // Bubbles shrink as tracks are added: 400 dp shared by 5 tracks gives 80 dp squares.
        val innerBoxRadius = maxWidth.value/trackCount
        val labelModifier = modifier
            .size(innerBoxRadius.dp)
            .offset(x = x.dp, y = y.dp)
        Box(with(transitionScope) { labelModifier.sharedElement(rememberSharedContentState(track), animationScope) }) {
            // Keyed on the view model, so MediumBubble gets the same lambda instances across
            // recompositions.
            val onTrackClick = remember(viewModel) { { clicked: AmosTrack -> viewModel.onTrackClick(clicked) } }
            val onTrackLongClick = remember(viewModel) { { clicked: AmosTrack -> viewModel.onTrackLongClick(clicked) } }
            MediumBubble(track, viewModel, onTrackClick, onTrackLongClick, trackColors, null, null, alpha, !isTrackSelected) {
                TrackLabelContent(labelContent, track, transitionScope, animationScope, alpha)
            }
        }
    }
}
