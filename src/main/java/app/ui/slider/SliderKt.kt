/*
 * Wraps the Material 3 slider with a round shadowed thumb and a two-layer line track, in a
 * horizontal form and a vertical form. Both slider functions pass one interaction source to
 * ColorDot, so the thumb's ripple and hover follow the slider's own presses and drags. Both also
 * hand the slider's live SliderState to GradientTrack, which works out the filled length from that
 * state's value and range on each draw. The vertical form rotates the drawing with a graphics
 * layer and swaps the measured axes, so its layout size matches what is drawn.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui.slider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import app.ui.theme.AccentColor
import androidx.compose.material3.Slider as MaterialSlider

/**
 * Default slider height for both slider functions; the thumb is always drawn at CompactSize
 * whatever this is.
 */
val DefaultSize: Dp = 32.dp
val CompactSize: Dp = 20.dp
/**
 * Default stroke width of the faded full-length line; ProFeatureSlider also uses it as the default
 * for the filled line.
 */
val DefaultScale: Dp = 1.5.dp

@Composable
fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onFinish: () -> Unit,
    modifier: Modifier,
    steps: Int,
    activeColor: Color = AccentColor,
    inactiveColor: Color = AccentColor,
    thumbSize: Dp = DefaultSize,
    trackStart: Dp = DefaultScale,
    trackEnd: Dp,
    enabled: Boolean,
    flowState: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // thumbSize sets only the slider's height, and inactiveColor, not activeColor, colours the
    // track; trackEnd has no default, so callers must give the filled line's width.
    MaterialSlider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.height(thumbSize),
        enabled = enabled,
        onValueChangeFinished = onFinish,
        steps = steps,
        thumb = {
            ColorDot(
                interactionSource = flowState,
                color = activeColor,
                size = DpSize(CompactSize, CompactSize),
            )
        },
        track = { sliderState ->
            GradientTrack(
                state = sliderState,
                color = inactiveColor,
                trackStart = trackStart,
                trackEnd = trackEnd,
            )
        },
    )
}

@Composable
fun ColorDot(
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
    color: Color,
    size: DpSize,
) {
    // Holds presses and drags that have started but not ended; each is removed when its release,
    // stop or cancel arrives, matched by the original event object.
    val interactions = remember { mutableStateListOf<Interaction>() }
    // Keyed on the source, so collection restarts if a different source is passed.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> interactions.add(interaction)
                is PressInteraction.Release -> interactions.remove(interaction.press)
                is PressInteraction.Cancel -> interactions.remove(interaction.press)
                is DragInteraction.Start -> interactions.add(interaction)
                is DragInteraction.Stop -> interactions.remove(interaction.start)
                is DragInteraction.Cancel -> interactions.remove(interaction.start)
            }
        }
    }
    // Half the shorter side as corner radius gives a circle for square sizes, e.g. 20dp by 20dp
    // gives a 10dp radius.
    val shape = RoundedCornerShape(min(size.width, size.height) / 2)

    // The unbounded ripple may spread past the dot, and shadow comes before background with clip
    // off, so the shadow shows around the filled circle.
    Box(
        modifier = modifier
            .size(size.width, size.height)
            .indication(interactionSource, ripple(bounded = false))
            .hoverable(interactionSource)
            .shadow(3.dp, shape, clip = false)
            .background(color, shape),
    )
}

@Composable
fun GradientTrack(
    state: SliderState,
    color: Color,
    modifier: Modifier = Modifier,
    trackStart: Dp,
    trackEnd: Dp,
) {
    // The faded line uses the same colour with alpha set to 0.6.
    val inactiveColor = color.copy(alpha = 0.6f)

    // Full-width faded line, then the filled part up to the current value on top.
    Canvas(modifier = modifier.fillMaxWidth().height(maxOf(trackStart, trackEnd))) {
        // Both lines share the vertical centre, and the canvas is as tall as the wider stroke, so
        // either stroke fits.
        val centerY = size.height / 2
        drawLine(inactiveColor, Offset(0f, centerY), Offset(size.width, centerY), trackStart.toPx(), StrokeCap.Round)
        val range = state.valueRange
        // Example: range 0 to 10 and value 2.5 give 0.25, so the filled line reaches a quarter of
        // the width; coercion keeps it within the track.
        val fraction = ((state.value - range.start) / (range.endInclusive - range.start)).coerceIn(0f, 1f)
        drawLine(color, Offset(0f, centerY), Offset(size.width * fraction, centerY), trackEnd.toPx(), StrokeCap.Round)
    }
}

@Composable
fun ProFeatureSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onFinish: () -> Unit,
    trackWidth: Dp,
    modifier: Modifier,
    onFailedProFeatureAttempt: () -> Unit,
    enabled: Boolean,
    steps: Int = 0,
    activeColor: Color,
    inactiveColor: Color,
    thumbSize: Dp = DefaultSize,
    trackStart: Dp = DefaultScale,
    trackEnd: Dp = trackStart,
    state: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // A disabled slider stays visible at 30% opacity.
    val alpha = if (enabled) 1f else 0.3f

    // width(trackWidth) and height(thumbSize) follow the layout step, so they size the unrotated
    // slider: trackWidth becomes the vertical length and thumbSize the horizontal thickness. The
    // clickable is on only while disabled, so taps then report a failed attempt.
    MaterialSlider(
        value = value,
        onValueChange = onValueChange,
        // Turns the horizontal slider so that it runs vertically.
        modifier = modifier
            .graphicsLayer {
                // A positive rotation turns clockwise, so 270 degrees maps a point (x, y) to (y,
                // −x).
                rotationZ = 270f
                // Rotating about the top-left corner makes the result predictable for the
                // placement below.
                transformOrigin = TransformOrigin(0f, 0f)
            }
            .layout { measurable, constraints ->
                val placeable = measurable.measure(
                    Constraints(
                        minWidth = constraints.minHeight,
                        maxWidth = constraints.maxHeight,
                        minHeight = constraints.minWidth,
                        maxHeight = constraints.maxWidth,
                    )
                )
                // The reported size swaps width and height, so parents lay out the rotated shape.
                layout(placeable.height, placeable.width) {
                    // Placing at minus the width puts x from −w to 0; after rotation that becomes
                    // 0 to w downward, filling the reported box, with the slider's start at the
                    // bottom so values rise upward.
                    placeable.place(-placeable.width, 0)
                }
            }
            .width(trackWidth)
            .height(thumbSize)
            .alpha(alpha)
            .clickable(enabled = !enabled) { onFailedProFeatureAttempt() },
        enabled = enabled,
        onValueChangeFinished = onFinish,
        steps = steps,
        thumb = {
            ColorDot(
                interactionSource = state,
                color = activeColor,
                size = DpSize(CompactSize, CompactSize),
            )
        },
        track = { sliderState ->
            GradientTrack(
                state = sliderState,
                color = inactiveColor,
                trackStart = trackStart,
                trackEnd = trackEnd,
            )
        },
    )
}
