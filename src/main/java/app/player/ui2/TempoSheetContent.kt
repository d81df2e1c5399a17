package app.player.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.bottomsheet.UiCallback
import app.ui.common.SheetTitle
import app.ui.sizes.AppColors
import app.ui.sizes.AppTheme
import app.ui.slider.Slider
import fm.aimi.android.app.R
import player.TempoViewModel

/** The step of the slider card's buttons (SliderAction's delta), a tenth of the range: 1 bpm. */
private const val TEMPO_STEP = 0.1f

/**
 * The tempo sheet (app/actions/PlaybackScreenLambda.kt kind 4 is its compiled form): title,
 * description, the warp as a share of the experience's tempo ([TempoWarpContent]) and the slider
 * card: the tempo warp slider ([UiSlider], -5..+5 bpm in whole steps) between a step down and a
 * step up button (SliderAction). Each move goes through [TempoWarpSetter] (150 ms debounce, then
 * the engine's tempo, kept for the experience). Without a tempo state the slider is disabled.
 */
@Composable
fun TempoSheetContent(viewModel: TempoViewModel) {
    val tempo = viewModel.tempoState.collectAsState().value
    val title = stringResource(R.string.tempo)
    val slider = UiSlider(sessionId = tempo?.sessionId, value = tempo?.bpmOffset ?: 0.0, name = title)
    val setter = remember(tempo, viewModel) { TempoWarpSetter(tempo, viewModel) }
    // The slider's place, 0..1 over min..max; a new tempo state sets it again.
    val position = remember(tempo) { mutableFloatStateOf(((slider.value - slider.min) / (slider.max - slider.min)).toFloat()) }
    val share = remember(tempo) {
        derivedStateOf {
            val warp = slider.min + position.floatValue * (slider.max - slider.min)
            if (tempo == null || tempo.base == 0.0) 0.0 else warp / tempo.base
        }
    }
    val move = { to: Float ->
        position.floatValue = to
        setter(slider, to)
    }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = AppTheme.dimensions.paddingMedium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SheetTitle(text = title)
        Spacer(Modifier.height(AppTheme.dimensions.spacingMedium))
        Text(stringResource(R.string.tempo_description), color = AppColors.textSecondary, textAlign = TextAlign.Center)
        Spacer(Modifier.height(AppTheme.dimensions.spacingMedium))
        AnimatedVisibility(visible = tempo != null) {
            TempoWarpContent(1f, share)
        }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            StepButton("-", "tempo_step_down", tempo != null) { move(maxOf(0f, position.floatValue - TEMPO_STEP)) }
            Slider(
                value = position.floatValue,
                onValueChange = move,
                onFinish = {},
                modifier = Modifier.weight(1f).testTag("tempo_slider"),
                steps = 9,
                trackEnd = 3.dp,
                enabled = tempo != null,
            )
            StepButton("+", "tempo_step_up", tempo != null) { move(minOf(1f, position.floatValue + TEMPO_STEP)) }
        }
        // The slider card's value label (the compiled sheet's labeller, UiCallback kind 6): "90 BPM".
        val label = remember(tempo) { UiCallback(6, tempo) }
        if (tempo != null) Text(label(position.floatValue) as String, color = AppColors.textPrimary)
        Spacer(Modifier.height(AppTheme.dimensions.spacingLarge))
    }
}

@Composable
private fun StepButton(label: String, tag: String, enabled: Boolean, onClick: () -> Unit) {
    Text(
        label,
        Modifier.testTag(tag).clickable(enabled = enabled, onClick = onClick).padding(12.dp),
        color = AppColors.textPrimary,
    )
}
