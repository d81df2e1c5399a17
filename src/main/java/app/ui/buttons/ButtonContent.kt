/*
 * Holds ready-made composable content lambdas for buttons. There is an ellipsis icon over a filled
 * background box, two leading icons with start padding and a scheme tint, and row content that
 * shows DefaultButtonLabel. Each value is a property of the object, so it is created once and
 * callers get the same lambda instance every time.
 */
package app.ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.account.DefaultButtonLabel
import app.ui.sizes.Dimens
import app.ui.sizes.Styles
import app.ui.sizes.buttonStyle

object ButtonContent {
    /**
     * The Box is emitted before the Icon, so in the caller's BoxScope the icon is drawn on top of
     * the background. The icon takes 60% of the available width.
     */
    val EllipsisIcon: @Composable BoxScope.() -> Unit = {
        // Background shape drawn behind the ellipsis icon
        Box(
            modifier = S4.a_2.n(
                T5.b_2.m(Modifier.fillMaxWidth(), I.f_2.a),
                buttonStyle().outline,
            ).background(Styles.getColorScheme().h()),
        )
        Icon(
            painter = painterResource(id = R.drawable.ellipsis_white_border),
            contentDescription = "Ellipsis",
            modifier = Modifier.fillMaxWidth(0.6f),
            tint = Styles.getColorScheme().e(),
        )
    }

    /**
     * FirstLabel and SecondLabel differ only in their painter and content description resources.
     */
    val FirstLabel: @Composable BoxScope.() -> Unit = {
        Icon(
            modifier = Modifier.padding(start = Dimens.getDimensions().SpacingSmall),
            painter = painterResource(id = 2131231116),
            contentDescription = stringResource(id = 2131820974),
            tint = Styles.getColorScheme().c(),
        )
    }

    val SecondLabel: @Composable BoxScope.() -> Unit = {
        Icon(
            modifier = Modifier.padding(start = Dimens.getDimensions().SpacingSmall),
            painter = painterResource(id = 2131231117),
            contentDescription = stringResource(id = 2131820983),
            tint = Styles.getColorScheme().c(),
        )
    }

    /**
     * This is RowScope content, unlike the BoxScope values above, and it only calls
     * DefaultButtonLabel.
     */
    val DefaultButton: @Composable RowScope.() -> Unit = {
        DefaultButtonLabel()
    }
}
