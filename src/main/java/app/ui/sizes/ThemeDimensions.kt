package app.ui.sizes

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.DimensionsDp

/** The palette and dimensions AppTheme provides, as screens read them. */
object ThemeDimensions {
    val colors: ThemeColors
        @Composable @ReadOnlyComposable get() = ThemeColors(AppTheme.localColors.current)

    val current: DimensionsDp
        @Composable @ReadOnlyComposable get() = DimensionsDp(Dimens.localDimensions.current)
}

/** The provided palette under the names screens use. */
class ThemeColors(private val colors: Colors) {
    val background: Color get() = colors.background
    val text: Color get() = colors.onBackground
}
