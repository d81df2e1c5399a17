package app.ui.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.LocalTypography
import app.ui.sizes.TextPrimary

/**
 * A bottom sheet's title, centred. Callers pass the decompiled call's trailing values
 * ([color] 0, [defaults] 0) or leave them out, which leaves the text in the theme's primary colour.
 */
@Composable
fun SheetTitle(modifier: Modifier? = null, text: String, color: Long = 0L, defaults: Int = 0) {
    Text(
        text = text,
        modifier = modifier ?: Modifier,
        color = TextPrimary,
        textAlign = TextAlign.Center,
        style = LocalTypography.current.h6,
    )
}
