package app.ui.sizes

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.LocalContentColor
import androidx.compose.material3.LocalContentColor as Material3ContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import com.google.accompanist.systemuicontroller.rememberSystemUiController

object AppTheme {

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

    val lightColors = Colors(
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

    val localColors = staticCompositionLocalOf { darkColors }

    /** The provided typography (h1 to h4 in the theme's font). */
    val typography: androidx.compose.material.Typography
        @Composable @ReadOnlyComposable get() = Typography.localTypography.current

    /** The provided dimensions by role. */
    val dimensions: app.ui.theme.ThemeSizes
        @Composable @ReadOnlyComposable get() = app.ui.theme.AppTheme.dimensions

    /**
     * Picks a palette, sizes by screen class, tints system bars and provides colors, dimensions
     * and typography.
     */
    @Composable
    fun ApplySystemBars(
        darkTheme: Boolean,
        content: @Composable () -> Unit
    ) {
        val appConfig = LocalConfiguration.current
        val themeColors = if (darkTheme) darkColors else lightColors

        val dimensions: Dimensions
        val fontSizes: FontSizes

        when {
            // Both width over 380 dp and height over 680 dp are needed, otherwise the compact set
            // applies. For example, a 360x640 screen is compact and a 411x891 phone gets the
            // defaults.
            appConfig.screenWidthDp > 380 && appConfig.screenHeightDp > 680 -> {
                if (appConfig.smallestScreenWidthDp >= 840) {
                    dimensions = Dimens.largeDimensions
                    // defaultFontSizes is FontSizes(), so fonts match the middle branch and only
                    // dimensions differ.
                    fontSizes = Typography.defaultFontSizes
                } else {
                    dimensions = Dimensions()
                    fontSizes = FontSizes()
                }
            } else -> {
                dimensions = Dimens.smallDimensions
                fontSizes = Typography.compactFontSizes
            }
        }

        val typography = Typography.buildTypography(fontSizes)

        // Tint status and navigation bars with the surface color; icons turn dark on light colors
        val systemUiController = rememberSystemUiController()
        systemUiController.setSystemBarsColor(themeColors.surface)

        // Provide theme dimensions to composition; the palette is Material's too (scaffold, sheet,
        // and the text and icons drawn on them, in both Material libraries)
        CompositionLocalProvider(localColors provides themeColors, LocalContentColor provides themeColors.onBackground,
            Material3ContentColor provides themeColors.onBackground) {
            // The inner providers remember their argument keyed on it, so a later size-class change
            // within the same composition reaches readers.
            Dimens.ProvideDimensions(dimensions) {
                Typography.ProvideTypography(typography) { MaterialTheme(colors = themeColors, content = content) }
            }
        }
    }
}
