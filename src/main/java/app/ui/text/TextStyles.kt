/*
 * Wraps Material Text with a primary-colour default and a style from the typography AppTheme
 * provides, so both labels follow the provided theme.
 */
package app.ui.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.ui.sizes.AppTheme
import app.ui.sizes.TextPrimary
import app.ui.sizes.body
import app.ui.sizes.typography

/** Body text in the theme's body style. */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = TextPrimary,
    textAlign: TextAlign? = null,
) {
    // Body is Material's body1. A null textAlign leaves the style's own alignment.
    Text(text = text, modifier = modifier, color = color, textAlign = textAlign, style = AppTheme.typography.body)
}

/** Label text in the theme's subtitle2 style. */
@Composable
fun LabelText(text: String, modifier: Modifier = Modifier, color: Color = TextPrimary) {
    Text(text = text, modifier = modifier, color = color, style = AppTheme.typography.subtitle2)
}
