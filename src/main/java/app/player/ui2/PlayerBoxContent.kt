/*
 * Draws the player's circular display: a blurred ring layer under the progress ring, both filling
 * the box, then the caller's content on top. Both drawers read lastLevels, the same float state
 * that is handed to the per-track frame loop.
 */
package app.player.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import fm.aimi.data.amos.models.AmosTrack
import kotlinx.coroutines.flow.Flow

@Composable
internal fun BoxWithConstraintsScope.PlayerBoxContent(
    flow: Flow<Any>,
    owner: PlayerViewModel,
    progressOverride: Double?,
    track: AmosTrack,
    ringColor: Color,
    fadedAlpha: Float,
    dashEnabled: Boolean,
    dashColor: Color,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    // Lets the long-running loop see the newest flow without being restarted when only the flow
    // changes.
    val currentFlow = rememberUpdatedState(flow)
    val progressByTrack by owner.trackProgress.collectAsState(emptyMap())
    // The override wins, then the view model's per-track progress. With neither, 1.0 makes the
    // drawer skip its dashed inner ring.
    val progress = progressOverride ?: progressByTrack[track] ?: 1.0
    val lastLevels = remember { mutableFloatStateOf(0f) }

    // Blurred layer underneath the progress ring
    Canvas(
        modifier = Modifier
            .size(maxWidth, maxHeight)
            .graphicsLayer(
                renderEffect = BlurEffect(LEVEL_RING_BLUR_RADIUS, LEVEL_RING_BLUR_RADIUS, TileMode.Clamp)
            ),
        onDraw = levelRingDrawer(ringColor, lastLevels)
    )
    Canvas(
        modifier = Modifier.size(maxWidth, maxHeight),
        onDraw = progressRingDrawer(ringColor, fadedAlpha, dashEnabled, progress, dashColor, lastLevels)
    )
    content.invoke(this)

    val animate = !LocalInspectionMode.current
    // Keyed on track, so a new track cancels and relaunches the loop. In preview mode it runs a
    // single frame.
    LaunchedEffect(track, block = trackPlaybackLoop(animate, track, currentFlow, lastLevels))
}
