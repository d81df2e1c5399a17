package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.experience5.EnoughThemes
import app.experience5.ThemeSummary
import app.ui.sizes.Accent
import app.ui.sizes.Dimens
import app.ui.sizes.TextSecondary

/**
 * The sheet's download mark (the tree has no art for it): a solid dot, in the accent colour once
 * every theme is downloaded.
 */
@Composable
fun ThemeSummaryIcon(summary: ThemeSummary?) {
    val colour = if (summary is EnoughThemes) Accent else TextSecondary
    Box(Modifier.size(Dimens.localDimensions.current.xxLarge.dp).background(colour, CircleShape))
}
