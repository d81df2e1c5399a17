package app.experience3

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.model2.Experience
import app.ui.sizes.Dimens
import app.ui.sizes.Typography

/**
 * Content of a TrackableButton: either the current experience's title with the
 * sort options menu icon, or a single text label. Both are drawn in [mode].
 */
class ButtonContentLambda private constructor(
    private val mode: Color,
    private val color: State<Experience>?,
    private val label: String?,
) {
    /**
     * Built this way, only SortOptionsButton may be drawn. TrackableButton would throw on the null
     * label.
     */
    constructor(mode: Color, color: State<Experience>) : this(mode, color, null)

    /**
     * Built this way, only TrackableButton may be drawn. SortOptionsButton would throw on the null
     * state.
     */
    constructor(label: String, mode: Color) : this(mode, null, label)

    /** Title of the current experience followed by the sort options menu icon. */
    @Composable
    fun SortOptionsButton(content: RowScope) {
        val dimens = Dimens.localDimensions
        val style = Typography.localTypography
        Row(
            modifier = Modifier.padding(dimens.large),
            horizontalArrangement = B.l_2.a,
            verticalAlignment = h0.b_2.F
        ) {
            // Reading value during composition makes this text recompose whenever the experience
            // in the State changes.
            Text(
                text = color!!.value.title,
                color = mode,
                style = style.defaultFontSizes.copy(fontWeight = T0.z_2.z)
            )
            Icon(
                imageVector = z3.q_2.w(),
                contentDescription = "Sort Options Menu",
                modifier = Modifier.padding(start = 4.dp),
                tint = mode
            )
        }
    }

    /** The label text, aligned within the button's row. */
    @Composable
    fun TrackableButton(content: RowScope) {
        val style = Typography.localTypography
        Text(
            text = label!!,
            modifier = with(content) { Modifier.align(h0.b_2.z) },
            color = mode,
            style = style.compactFontSizes
        )
    }
}
