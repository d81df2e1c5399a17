/*
 * Debounces tempo warp changes. Each call cancels the job stored under "tempoWarp" in the view
 * model's jobs map and launches a replacement that applies the value after 150 ms. Without a
 * session nothing happens.
 */
package app.player.ui2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class TempoWarpSetter(
    private val sessionState: SessionUiState?,
    private val playbackViewModel: PlaybackViewModel
) : Function2<UiSlider, Float, Unit> {
    override fun invoke(slider: UiSlider, warp: Float) {
        if (sessionState != null) {
            // Only the last change within the debounce window is applied
            val debounceDelay = 150.milliseconds
            val jobs = playbackViewModel.jobs
            jobs["tempoWarp"]?.cancel()
            jobs["tempoWarp"] = playbackViewModel.viewModelScope.launch {
                delay(debounceDelay)
                // Maps the warp value onto -5 to 5: 0 gives -5, 0.5 gives 0, and 1 gives 5.
                playbackViewModel.setTempoWarp((warp*2.0-1.0)*5)
            }
        }
    }
}
