/*
 * Lays out the view of one track: a clickable column whose background click goes to the view
 * model, with the track's header on top and the remaining tracks on an arc below. A vertical level
 * slider is drawn over the column at the top-end corner. While the slider is dragged, its value is
 * held in tempoWarpUiState and isPlayingUiState is set. On release, the value is committed with
 * setTrackLevel and both states are reset, so the change callbacks must precede the finish
 * callback.
 */
package app.player.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.player.slider.TrackSliderItem
import app.support.ComposeHelpers
import app.ui.sizes.LocalDimensions
import app.ui.sizes.Palette
import fm.aimi.data.amos.models.AmosTrack

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun BoxWithConstraintsScope.TrackControlsContent(
    viewModel: PlayerViewModel,
    track: AmosTrack,
    onClickAction: () -> Unit,
    transitionScope: SharedTransitionScope,
    trackVolumesUiState: MutableState<TrackVolumeState?>,
    animationScope: AnimatedVisibilityScope,
    animateHintUiState: State<Boolean>,
    trackColors: Map<AmosTrack, Color>,
    labelContent: @Composable (AmosTrack) -> String,
    tempoWarpUiState: MutableState<Double?>,
    isPlayingUiState: MutableState<Boolean>,
    remainingTracks: List<AmosTrack>,
    modifier: Modifier,
    selectedTracksUiState: MutableState<Set<AmosTrack>>,
    trackVolumesUiState1: MutableState<Map<AmosTrack, Double>>,
    levelUiState: State<Double>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(viewModel) { { viewModel.onBackgroundClick() } }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Other tracks are dimmed to 0.3 once a level is present in the volume state. They stay
        // fully opaque when the state or its level is null.
        val tempoTextSlider = if (trackVolumesUiState.value?.level == null) 1f else 0.3f

        // The header takes 2.4 of 3.4 weight units, about 70% of the column height. Its
        // shared-element key is the track itself, which matches that track's bubble in
        // CircularTrackLayout.
        val modifier1 = with(transitionScope) {
            Modifier
                .weight(2.4f)
                .offset(x = 0.dp, y = 15.dp)
                .sharedElement(rememberSharedContentState(track), animationScope)
        }
        Box(modifier1) {
            ComposeHelpers.TrackHeader(
                viewModel,
                tempoWarpUiState.value,
                track,
                animateHintUiState,
                trackColors,
                transitionScope,
                animationScope,
                isPlayingUiState.value,
                labelContent
            )
        }

        // TopCenter alignment is the origin from which CircularTrackLayout offsets every bubble.
        BoxWithConstraints(Modifier.weight(1f), contentAlignment = Alignment.TopCenter) {
            CircularTrackLayout(
                remainingTracks,
                tempoTextSlider,
                transitionScope,
                modifier,
                animationScope,
                selectedTracksUiState,
                trackVolumesUiState1,
                viewModel,
                trackColors,
                labelContent
            )
        }
    }

    val amount = levelUiState.value.toFloat()
    // maxHeight comes from the outer receiver scope, not the inner BoxWithConstraints: 800 dp
    // gives a 320 dp slider.
    val fixedSliderHeight = maxHeight.value / 2.5f
    val sliderColor = Palette.foreground
    // align works because the receiver is a box scope. Being declared after the column, the slider
    // draws on top of it.
    val sliderModifier = Modifier
        .align(Alignment.TopEnd)
        .padding(top = 40.dp, end = LocalDimensions.current.screenPadding)
    // Records the dragged value without committing it, so each drag step only updates UI state.
    val onLevelChange = remember {
        { level: Float ->
            isPlayingUiState.value = true
            tempoWarpUiState.value = level.toDouble()
        }
    }
    // Keyed on the track so the commit targets the track currently shown.
    val onLevelChangeFinished = remember(viewModel, track) {
        {
            // If no drag value was recorded, the current level is committed unchanged.
            viewModel.setTrackLevel(track, tempoWarpUiState.value ?: levelUiState.value)
            // Clearing to null marks that no drag is in progress.
            tempoWarpUiState.value = null
            isPlayingUiState.value = false
        }
    }
    TrackSliderItem(
        amount,
        onLevelChange,
        onLevelChangeFinished,
        fixedSliderHeight.dp,
        sliderModifier,
        onClickAction,
        true,
        0,
        sliderColor,
        sliderColor.copy(alpha = 0.6f),
        0f,
        0f,
        0f,
        null
    )
}
