package app.ui.theme

import androidx.compose.ui.graphics.Color
import app.ui.sizes.Accent
import app.ui.sizes.CustomColors
import app.ui.sizes.TextPrimary
import app.ui.sizes.TextSecondary

/** The theme's colours by role, as the play bar reads them. */
object AppColors {
    val gradientStart: Color = CustomColors.darkVariant
    val gradientEnd: Color = CustomColors.dark
    val textPrimary: Color = TextPrimary
    val textSecondary: Color = TextSecondary
    /** A running sleep timer's countdown. */
    val warning: Color = Accent
    /** A large count (AnimatedCountText). */
    val xxLargeColor: Color = TextPrimary
    /** Body text of a sheet (the recording sheet's details). */
    val secondaryText: Color = TextSecondary
    /** A link (the recording sheet's "share"). */
    val accent: Color = Accent
    /** The sleep-timer sheet's dropdown field. */
    val fieldBackground: Color = CustomColors.darkVariant
    /** The sleep-timer sheet's button: Start while no timer runs, Stop while one does. */
    val startButton: Color = Accent
    val stopButton: Color = CustomColors.error
    val divider: Color = TextSecondary.copy(alpha = 0.2f)
}
