package app.player.ui2

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.sizes.AppColors

/** The sleep-timer sheet's durations (the timer's own enum, with their labels). */
typealias SleepTimerOption = timer.TimerDuration

/** The label of a field in a sheet. */
@Composable
fun FieldLabel(text: String) {
    Text(text, color = AppColors.textSecondary)
}

/** A field's value; null shows nothing. */
@Composable
fun ValueText(text: String?, color: Color) {
    Text(text.orEmpty(), color = color)
}

@Composable
fun SheetDivider(color: Color, thickness: Dp) {
    HorizontalDivider(thickness = thickness, color = color)
}

@Composable
fun localizedString(@StringRes id: Int): String = stringResource(id)

/** How a dropdown's field and list are drawn. */
class DropdownStyle(val shape: Shape, val color: Color, val border: BorderStroke?)

fun dropdownStyle(shape: Shape, color: Color, border: BorderStroke?) = DropdownStyle(shape, color, border)

/**
 * A dropdown: the field shows [options]'s [selected] entry; a tap opens the list below it
 * ([size]: its width, and the list's greatest height), where a tap picks an entry's index.
 */
@Composable
fun DropdownSelector(
    modifier: Modifier?,
    selected: Int,
    size: DpSize,
    options: List<String>,
    textStyle: TextStyle,
    textColor: Color,
    style: DropdownStyle,
    onSelected: (Int) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    val field = Modifier.fillMaxWidth().clip(style.shape).background(style.color, style.shape)
        .then(style.border?.let { Modifier.border(it, style.shape) } ?: Modifier)
    Column((modifier ?: Modifier).width(size.width)) {
        Text(
            options.getOrElse(selected) { "" },
            field.clickable { expanded = !expanded }.padding(8.dp),
            color = textColor,
            style = textStyle,
        )
        if (expanded) {
            Column(field.heightIn(max = size.height).verticalScroll(rememberScrollState())) {
                options.forEachIndexed { index, label ->
                    Text(
                        label,
                        Modifier.fillMaxWidth().clickable {
                            expanded = false
                            onSelected(index)
                        }.padding(8.dp),
                        color = textColor,
                        style = textStyle,
                    )
                }
            }
        }
    }
}

/** The tempo label's caption under the percentage. */
val tempoCaptionStyle = TextStyle(color = AppColors.textSecondary, fontSize = 10.sp, letterSpacing = 0.1.em)
