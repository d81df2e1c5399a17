/*
 * Builds BoxScope content that draws the back-arrow drawable, rotated to face the given
 * ArrowDirection, sized by the padding argument and tinted with ContentColor.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.theme.LocalDimensions
import app.ui.sizes.ContentColor
import fm.aimi.android.app.R

/**
 * The padding argument sets the icon's size; the start padding comes from LocalDimensions, and the
 * caller's modifier is chained last, after the rotation.
 */
fun ArrowIconButton(
    padding: Dp,
    direction: ArrowDirection,
    modifier: Modifier,
): @Composable BoxScope.() -> Unit = {
    Icon(
        modifier = Modifier
            .padding(start = LocalDimensions.current.small)
            .size(padding)
            .rotate(
                when (direction) {
                    // Up draws the drawable unrotated, Down turns it 180 degrees and Left turns it
                    // -90 degrees, that is, counterclockwise.
                    ArrowDirection.Up -> 0F
                    ArrowDirection.Down -> 180F
                    ArrowDirection.Left -> -90F
                },
            )
            .then(modifier),
        painter = painterResource(id = R.drawable.arrow_back),
        contentDescription = "Back",
        tint = ContentColor,
    )
}
