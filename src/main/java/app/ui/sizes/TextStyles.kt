/*
 * Gathers a dark Material palette, a composition local that defaults to it, and two text-style
 * extensions on Material Typography.
 */
package app.ui.sizes

import androidx.compose.material.Colors
import androidx.compose.material.Typography as MaterialTypography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object TextStyles {

    /**
     * Arguments follow Material Colors' constructor order, ending with the four on-colors and
     * isLight = false.
     */
    val darkColors = Colors(
        CustomColors.dark,
        CustomColors.darkVariant,
        CustomColors.light,
        CustomColors.lightVariant,
        CustomColors.dark,
        CustomColors.darkSurface,
        CustomColors.error,
        CustomColors.light,
        CustomColors.dark,
        CustomColors.light,
        CustomColors.light,
        CustomColors.light,
        false
    )

    // Built but never referenced
    private val lightColors = Colors(
        CustomColors.light,
        CustomColors.lightVariant,
        CustomColors.dark,
        CustomColors.darkVariant,
        CustomColors.light,
        CustomColors.lightSurface,
        CustomColors.error,
        CustomColors.dark,
        CustomColors.light,
        CustomColors.dark,
        CustomColors.dark,
        CustomColors.light,
        true
    )

    /**
     * A separate local from AppTheme.localColors, so AppTheme's provider does not set it; without
     * a provider of its own, readers get darkColors.
     */
    val localColors = staticCompositionLocalOf { darkColors }

    /**
     * Builds a standalone style without reading the receiver, so it carries no font family from
     * the provided typography.
     */
    @Composable
    fun MaterialTypography.titleStyle() = TextStyle(
        fontSize = 20.sp,

        fontWeight = FontWeight.Normal
    )

    /**
     * Starts from the receiver's body1, keeping its font family and other settings, and overrides
     * size, weight and spacing.
     */
    @Composable
    fun MaterialTypography.captionStyle() = body1.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.25.em
    )
}
