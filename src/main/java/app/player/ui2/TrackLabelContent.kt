/*
 * Draws a track's label as a single ellipsized line in the foreground colour with a soft drop
 * shadow, faded by the given alpha. The text comes from the labelContent lambda. The label is
 * registered as a shared element under its own string key, so it can animate between screens
 * independently of the bubble, which uses the track object as its key.
 */
package app.player.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.ui.sizes.LocalDimensions
import app.ui.sizes.LocalTypography
import app.ui.sizes.Palette
import fm.aimi.data.amos.models.AmosTrack

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun BoxWithConstraintsScope.TrackLabelContent(
    labelContent: @Composable (AmosTrack) -> String,
    track: AmosTrack,
    transitionScope: SharedTransitionScope,
    animationScope: AnimatedVisibilityScope,
    alpha: Float
) {
    // labelContent is itself composable, so it is invoked here during composition;
    // TrackNameLookup, for example, reads a string resource.
    val labelText = labelContent(track)
    
    // Create text style with shadow for better readability
    val textStyle = LocalTypography.current.displaySmall.copy(
        shadow = Shadow(
            color = Color.Black.copy(alpha = 0.5f),
            offset = Offset(0f, 8f),
            blurRadius = 16f
        )
    )
    
    Text(
        text = labelText,
        modifier = with(transitionScope) {
            // The "-name" suffix makes this key a different object from the bubble's key, so the
            // two shared elements do not collide.
            Modifier.sharedElement(rememberSharedContentState("$track-name"), animationScope)
        }.alpha(alpha),
        color = Palette.foreground,
        fontSize = LocalDimensions.current.trackLabelFontSize,
        fontWeight = FontWeight.W400,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = textStyle
    )
}
