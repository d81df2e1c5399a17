/*
 * Places measured circles in a square of side diameter. The first is centered, and each later one
 * is centered and then shifted by an offset taken from its angle and its own size. angles[k] is
 * used for placeables[k + 1], so angles needs one entry per orbiting circle.
 */
package app.player.ui2

import androidx.compose.ui.layout.Placeable
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Half of this size, used for center-relative offsets.
 */
private val Int.halfPx: Int get() = this / 2

/**
 * Places each track circle along its bearing angle.
 * Index 0 is the center track; remaining tracks orbit outward.
 */
internal class CircleLayoutBlock(
    private val placeables: ArrayList<Placeable>,
    private val diameter: Int,
    private val angles: ArrayList<Double>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(layout: Placeable.PlacementScope) {
        with(layout) {
            // first() throws on an empty list, so at least the center circle must be present.
            val center = placeables.first()
            val half = diameter.halfPx
            center.place(
                half - center.width / 2,
                half - center.height / 2,
            )
            var index = 0
            val orbitPlaceables = placeables.drop(1)
            for (pl in orbitPlaceables) {
                // Example: width 100 and angle π/2 give an x offset of 125 and a y offset of 0,
                // while angle 0 puts the circle straight below the center.
                val radius = Math.sin(angles[index]) * pl.width * 1.25
                val xOffset = radius.roundToInt()
                val yRadius = Math.cos(angles[index]) * pl.height * 1.25
                val yOffset = yRadius.roundToInt()
                pl.placeRelative(
                    half - pl.width / 2 + xOffset,
                    half - pl.height / 2 + yOffset,
                )
                index++
            }
        }
    }
}
