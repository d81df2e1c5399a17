package app.player.ui2

import androidx.compose.runtime.FloatState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.Color
import kotlin.math.min

fun DrawScope.LevelBarDrawer(color:Color, levelState: FloatState) {
    // Keep the circle slightly inside half the canvas width
    val maxRadius = size.width / 2 * 0.92f
    // Levels above 1 are capped at maxRadius; e.g. width 100 gives at most 46.
    val actualradius = min(maxRadius, levelState.floatValue * maxRadius)

    drawCircle(color, actualradius)
}
