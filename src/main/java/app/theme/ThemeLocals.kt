package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.sizes.AppTheme
import app.ui.sizes.Dimens
import app.ui.sizes.Dimensions

/** The palette AppTheme provides. */
val LocalThemeColors: ProvidableCompositionLocal<Colors> get() = AppTheme.localColors

/** The typography AppTheme provides. */
val LocalTypography: ProvidableCompositionLocal<Typography> get() = app.ui.sizes.Typography.localTypography

/** The dimensions AppTheme provides (Dimens.localDimensions), read as Dp. */
object LocalDimensions {
    val current: DimensionsDp
        @Composable @ReadOnlyComposable get() = DimensionsDp(Dimens.localDimensions.current)
}

/** Dp view of the provided Dimensions, whose decompiled fields are plain floats. */
class DimensionsDp(private val dimensions: Dimensions) {
    val small: Dp get() = dimensions.small.dp
    val medium: Dp get() = dimensions.medium.dp
    val xLarge: Dp get() = dimensions.xLarge.dp
    val xxLarge: Dp get() = dimensions.xxLarge.dp
    val playBarHeight: Dp get() = dimensions.playBarHeight.dp
    val screenPadding: Dp get() = dimensions.aroundScreen.dp
    val spacing: Dp get() = dimensions.betweenSections.dp
}
