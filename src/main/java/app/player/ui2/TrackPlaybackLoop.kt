package app.player.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameMillis
import fm.aimi.data.amos.models.AmosTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive

// Updates the level once per frame; runs at least one frame, then keeps going while animating
internal fun trackPlaybackLoop(
    animate: Boolean,
    track: AmosTrack,
    currentFlow: State<Flow<Any>>,
    level: MutableFloatState,
): suspend CoroutineScope.() -> Unit = {
    do {
        // Suspends until the next frame. With animate false, the body runs exactly once and the
        // loop ends.
        withFrameMillis(frameLevelUpdater(track, currentFlow, level))
    } while (isActive && animate)
}
