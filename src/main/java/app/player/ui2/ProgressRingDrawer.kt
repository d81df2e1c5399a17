/*
 * Returns a draw lambda for an outer ring and an optional dashed inner ring. The outer ring's
 * alpha depends on the level in the shared float state, which is named progress here. The inner
 * ring's radius scales with dashProgress, which is drawn only when strictly between 0 and 1.
 */
package app.player.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.max

internal fun progressRingDrawer(
    mainColor: Color,
    trackAlpha: Float,
    dashProgressEnabled: Boolean,
    dashProgress: Double,
    dashProgressColor: Color,
    progress: MutableFloatState,
): DrawScope.() -> Unit = {
    val radius = (size.minDimension / 2f) * 0.92f
    val strokeWidth = 6f

    // Near-silent level: draw the ring faded instead of at full color
    if (progress.floatValue < 0.05f) {
        drawCircle(
            color = mainColor.copy(alpha = trackAlpha),
            radius = radius,
            center = center,
            style = Stroke(width = strokeWidth)
        )
    } else {
        drawCircle(
            color = mainColor,
            radius = radius,
            center = center,
            style = Stroke(width = strokeWidth)
        )
    }
    if (dashProgressEnabled && dashProgress < 1.0 && dashProgress > 0.0) {
        // Clamps to at least 0.14 so tiny progress stays visible. For example, a 200 px box gives
        // radius 92, and progress 0.05 clamps to 0.14, so 0.14 × 92 × 0.94 ≈ 12.1.
        val secondTrackRadius = max(dashProgress.toFloat(), 0.14f) * radius * 0.94f
        // The stroke is 2 px thinner than the outer ring and dashed 6 on, 5 off.
        drawCircle(
            color = dashProgressColor,
            radius = secondTrackRadius,
            center = center,
            style = Stroke(
                width = strokeWidth - 2f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 5f), 0f)
            )
        )
    }
}
