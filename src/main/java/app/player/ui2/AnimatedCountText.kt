/*
 * Shows the given count string as text in the theme's h4 style and xxLargeColor, and can only be
 * called inside an AnimatedContent scope.
 */
package app.player.ui2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors
import app.ui.sizes.Typography

@Composable
fun AnimatedContentScope.AnimatedCountText(targetCount: String) {
    val typography = Typography.localTypography.current
    Text(
        text = targetCount,
        style = typography.h4,
        color = AppColors.xxLargeColor
    )
}
