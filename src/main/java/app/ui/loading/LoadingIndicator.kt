package app.ui.loading

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import app.ui.sizes.AppTheme

/** Indeterminate progress in the theme's on-background colour. */
@Composable
fun LoadingIndicator() {
    CircularProgressIndicator(color = AppTheme.localColors.current.onBackground)
}
