package app.experience.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalDimensions

/**
 * Vertical gap in a lazy list: index 0 is a plain gap, any other index also leaves room for the play bar.
 */
internal class SearchItemContent(
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        // Index 0 gives a medium gap. Every other index, negatives included, gets playBarHeight
        // plus xxLarge, so trailing content clears the play bar.
        when (index) {
            0 -> Spacer(Modifier.height(LocalDimensions.current.medium))
            1 -> Spacer(Modifier.height(LocalDimensions.current.playBarHeight + LocalDimensions.current.xxLarge))
            else -> Spacer(Modifier.height(LocalDimensions.current.playBarHeight + LocalDimensions.current.xxLarge))
        }
    }
}
