package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.sizes.Dimens
import app.ui.sizes.Dimensions

/** The theme's provided sizes and text styles, read where the play bar composes. */
object AppTheme {
    val dimensions: ThemeSizes
        @Composable @ReadOnlyComposable get() = ThemeSizes(Dimens.localDimensions.current)

    val typography: ThemeText
        @Composable @ReadOnlyComposable get() = ThemeText(MaterialTheme.typography.bodySmall)
}

/** The sizes of the provided Dimensions (plain floats in dp) by role. */
class ThemeSizes(private val dimensions: Dimensions) {
    val spacingSmall: Dp get() = dimensions.small.dp
    val spacingMedium: Dp get() = dimensions.medium.dp
    val controlSize: Dp get() = dimensions.playBarHeight.dp
    val paddingMedium: Dp get() = dimensions.medium.dp
    val spacingLarge: Dp get() = dimensions.large.dp
    val buttonHeight: Dp get() = dimensions.onboardingButtonHeight.dp
}

class ThemeText(val caption: TextStyle)

@Composable
@ReadOnlyComposable
fun currentDimensions(): ThemeSizes = AppTheme.dimensions
