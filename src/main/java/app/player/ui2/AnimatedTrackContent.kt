/*
 * Cross-fades a player bubble between tracks: AnimatedTrackBubble feeds the current track state
 * into AnimatedContent, and each animated frame renders AnimatedTrackContent. That shows a
 * TrackCard when a track is set and a fallback selection view when it is null. Both the animated
 * content scope and the shared transition scope are passed down so the children can take part in
 * shared transitions.
 */
package app.player.ui2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import app.ui.sizes.AppColors
import app.ui.sizes.Typography
import fm.aimi.data.amos.models.AmosTrack
import kotlinx.coroutines.flow.Flow

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SharedTransitionScope.AnimatedTrackBubble(
    trackState: State<AmosTrack?>,
    controller: PlayerController,
    levels: Flow<TrackLevels>,
    onSeek: () -> Unit,
    onAction: @Composable (PlayerActionSelection) -> Unit
) {
    // Any change of trackState.value, including to or from null, starts a new cross-fade with the
    // new track as its target.
    AnimatedContent(
        targetState = trackState.value,
        label = "bubbleCrossFade"
    ) { track ->
        AnimatedTrackContent(track, controller, levels, onSeek, onAction, this@AnimatedTrackBubble)
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun AnimatedContentScope.AnimatedTrackContent(
    track: AmosTrack?,
    controller: PlayerController,
    levels: Flow<TrackLevels>,
    onSeek: () -> Unit,
    onAction: @Composable (PlayerActionSelection) -> Unit,
    transitionScope: SharedTransitionScope
) {

    if (track != null) {
        TrackCard(track, controller, levels, onAction, this, transitionScope, onSeek, null)

    } else  {
        val typography = Typography.localTypography.current
        val textStyle = typography.d.copy(
            color = AppColors.xxLargeColor,
            fontSize = 12.sp,
            fontWeight = T0.z_2.A
        )
        // Keyed on controller, so the callback is rebuilt only when a different controller is
        // passed in; selecting a track goes straight to controller.selectTrack.
        val onTrackSelected = remember(controller) {
            { selected: AmosTrack -> controller.selectTrack(selected) }
        }
        TrackCallback(controller, levels, this, transitionScope, onTrackSelected, onAction, textStyle)
    }
}
