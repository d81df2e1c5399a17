/*
 * Draws a button's content, chosen by type code. Type 0 shows the title as a primary-coloured
 * label, then a gap, then an arrow icon. Any other type shows only the title in dark grey, centred
 * in its box.
 */
package app.experience3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import app.ui.components.ButtonLabel
import app.ui.theme.AppColors
import app.ui.theme.LocalAppTypography
import app.ui.theme.LocalSpacing

class ButtonLambda(
    private val title: String,
    private val type: Int
) {
    // The scope is the button's RowScope for type 0 and a BoxScope otherwise.
    @Composable
    operator fun invoke(scope: Any) {
        when (type) {
            0 -> {
                ButtonLabel(text = title, color = AppColors.Primary)
                // The gap is eight tenths of the theme's medium spacing, so a medium of 10.dp
                // gives 8.dp.
                Spacer(Modifier.width(LocalSpacing.current.medium * 0.8f))
                // The icon is turned 90 degrees and scaled to 80 percent in its graphics layer,
                // which shrinks what is drawn but not the space it takes in the row.
                Icon(
                    painterResource(2131230973),
                    "Forward Arrow",
                    Modifier.rotate(90f).graphicsLayer(scaleX = 0.8f, scaleY = 0.8f)
                )
            }
            else -> {
                val style = LocalAppTypography.current.headlineLarge
                // The caller must pass a BoxScope for any type other than 0, or this cast fails at
                // runtime.
                val modifier = with(scope as BoxScope) { Modifier.align(Alignment.Center) }
                Text(title, modifier, color = Color.DarkGray, style = style)
            }
        }
    }
}
