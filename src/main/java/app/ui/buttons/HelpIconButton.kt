/*
 * Builds BoxScope content with a centered Box holding two layers. The first is a square canvas,
 * sized by padding, that draws the given Path in color at the given alpha. The second is a
 * question-mark text drawn on top.
 */
package app.ui.buttons

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Path
import app.ui.sizes.ContentColor

fun HelpIconButton(
    padding: Dp,
    painter: Path,
    color: Color,
    alpha: Float,
): @Composable BoxScope.() -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Canvas(
            modifier = Modifier.size(padding),
            onDraw = remember(painter, color, alpha) {
                { drawPath(path = painter, color = color, alpha = alpha) }
            },
        )
        Text(
            text = "?",
            color = ContentColor,
        )
    }
}
