/*
 * Keeps the screen-size dimension sets and hands one of them to composable content through a
 * static composition local; AppTheme.ApplySystemBars picks the set and calls ProvideDimensions.
 */
package app.ui.sizes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object Dimens {

    /**
     * The default runs only when the local is read with no provider above, so the later-declared
     * largeDimensions is initialized by then.
     */
    val localDimensions = staticCompositionLocalOf { largeDimensions }

    val largeDimensions = Dimensions(
        minButtonSize = 200.dp
    )

    /**
     * Positional: the 42 values must follow the Dimensions constructor's parameter order.
     */
    val smallDimensions = Dimensions(
        0.5.dp, 0.5.dp, 1.dp, 3.dp, 5.dp, 8.dp,
        16.dp, 32.dp, 3.dp, 32.dp, 10.dp,
        38.dp, 38.dp, 0.dp, 30.dp, 220.dp,
        120.dp, 230.dp, 150.dp, 200.dp, 60.dp,
        50.dp, 40.dp, 50.dp, 45.dp, 84.dp,
        19.dp, 180.dp, 64.dp, 120.dp, 20.dp,
        28.dp, 18.dp, 22.dp, 18.sp, 26.dp,
        2.dp, 8.sp, 0.5.dp, 1.dp, 2.dp, 3.dp
    )

    @Composable
    fun ProvideDimensions(
        dimensions: Dimensions,
        content: @Composable () -> Unit
    ) {
        // Keyed on dimensions, so a new value passed to this call site replaces the remembered one.
        val rememberedDimensions = remember(dimensions) { dimensions }

        CompositionLocalProvider(
            localDimensions provides rememberedDimensions,
            content = content
        )
    }
}
