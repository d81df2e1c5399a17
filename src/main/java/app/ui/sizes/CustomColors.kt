package app.ui.sizes

import androidx.compose.ui.graphics.Color

/** The app's base colours, from which AppTheme and TextStyles build their dark and light palettes. */
object CustomColors {
    val dark = Color(0xFF121214)
    val darkVariant = Color(0xFF1E1E22)
    val darkSurface = Color(0xFF1A1A1E)
    val light = Color(0xFFF1F1F4)
    val lightVariant = Color(0xFFD8D8DE)
    val lightSurface = Color(0xFFFFFFFF)
    val error = Color(0xFFCF6679)
}

/** Text and accent colours read by screens on the themed background. */
val TextPrimary = CustomColors.light
val TextSecondary = CustomColors.light.copy(alpha = 0.6f)
val Accent = Color(0xFF8A7CFF)

/** The theme's colours by role (one object, also read under this package). */
typealias AppColors = app.ui.theme.AppColors
