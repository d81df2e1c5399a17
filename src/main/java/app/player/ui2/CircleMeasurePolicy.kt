/*
 * Splits a full turn evenly among every child after the first and sizes a square from the smaller
 * incoming bound. It then measures each child with the same cap of about a third of that side and
 * passes the placement, with the angles, to CircleLayoutBlock.
 */
package app.player.ui2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Lays out circles in a ring. The first measurable is the center track;
 * the rest orbit evenly around it.
 */
internal object CircleMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Example: five children leave four orbiting ones, so the angles are 0, π/2, π and 3π/2.
        val angleStep = Math.PI * 2 / (measurables.size - 1)
        val angles = ArrayList((0 until measurables.size - 1).map { i -> angleStep * i })
        val rawDiameter = min(constraints.maxWidth, constraints.maxHeight)
        val aspectRatio = maxOf(constraints.maxWidth, constraints.maxHeight).toFloat() / rawDiameter
        // Example: bounds of 1000 by 1600 give ratio 1.6 and keep 1000, while bounds of 1000 by
        // 1100 give 1.1 and shrink to 800.
        val diameter = when {
            aspectRatio > 1.2f -> rawDiameter
            else -> (rawDiameter * 0.8).roundToInt()
        }
        // A side of 1000 gives circles at most 303 pixels across.
        val center = diameter / 3.3
        val circleSize = center.roundToInt()
        val item = constraints.copy(
            maxWidth = circleSize,
            maxHeight = circleSize,
        )
        val placeables = ArrayList(measurables.map { it.measure(item) })
        return layout(
            width = diameter,
            height = diameter,
            placementBlock = CircleLayoutBlock(placeables, diameter, angles)::invoke,
        )
    }
}
