/*
 * Sets the player screens' default sizes and text styles as data classes and serves them through
 * static composition locals. A screen gets the defaults unless an ancestor provides other values.
 * The font family and colours reuse the shared typography and palette values.
 */
package app.ui.sizes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The sizes the player's screens read. */
data class PlayerDimensions(
    val spacing: Dp = 8.dp,
    val horizontalPadding: Dp = 16.dp,
    val controlHeight: Dp = 48.dp,
    val iconSize: Dp = 24.dp,
    val strokeWidth: Dp = 2.dp,
    val playButtonSize: Dp = 72.dp,
    val trackLabelFontSize: TextUnit = 14.sp,
)

/**
 * With no provider above, this yields a fresh PlayerDimensions with its default sizes.
 */
val LocalDimensions = staticCompositionLocalOf { PlayerDimensions() }

@Composable
fun dimensions(): PlayerDimensions = LocalDimensions.current

/** The text styles the player's screens read. */
data class PlayerTypography(
    val body: TextStyle = TextStyle(fontSize = 14.sp, fontFamily = Typography.fontFamily),
    val button: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = Typography.fontFamily),
    val displaySmall: TextStyle = TextStyle(fontSize = 16.sp, fontFamily = Typography.fontFamily),
)

/**
 * The name matches app.theme.LocalTypography, which holds Material Typography. This one holds
 * PlayerTypography, so the import decides which one a screen reads.
 */
val LocalTypography = staticCompositionLocalOf { PlayerTypography() }

val AppFontFamily: FontFamily get() = Typography.fontFamily

/** Text and icons over the player's dark background. */
val ContentColor = TextPrimary

val ProBannerColor = Accent

object Palette {
    val foreground = TextPrimary
}
