package app.ui.sizes

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.DimensionsDp
import app.ui.theme.ThemeSizes

/** The palette and dimensions AppTheme provides, as screens read them. */
object ThemeDimensions {
    val colors: ThemeColors
        @Composable @ReadOnlyComposable get() = ThemeColors(AppTheme.localColors.current)

    val current: DimensionsDp
        @Composable @ReadOnlyComposable get() = DimensionsDp(Dimens.localDimensions.current)

    /** The provided dimensions by role (as the sleep-timer sheet reads them). */
    val localDimensions = ThemeSizesLocal
}

/** The provided dimensions by role, read as a composition local. */
object ThemeSizesLocal {
    val current: ThemeSizes
        @Composable @ReadOnlyComposable get() = ThemeSizes(Dimens.localDimensions.current)
}

/** The provided palette under the names screens use. */
class ThemeColors(private val colors: Colors) {
    val background: Color get() = colors.background
    val text: Color get() = colors.onBackground
}
