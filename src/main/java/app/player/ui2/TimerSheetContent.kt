/*
 * Lays out the sleep timer sheet: a title, a duration dropdown built from the timers list, a start
 * or stop button, and a row showing the remaining time. The dropdown and the button share
 * selectedIndex. The dropdown writes it and the button reads it when starting, so the chosen entry
 * in timers is the one passed to startTimer. isRunning sets the button's color and label and
 * decides whether a press stops or starts the timer. remaining only feeds the text at the bottom.
 */
package app.player.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.sleeptimer.SleepTimerViewModel
import app.ui.common.SheetTitle
import app.ui.sizes.AppColors
import app.ui.sizes.AppTheme
import app.ui.sizes.ThemeDimensions
import com.launchdarkly.sdk.android.G_2

@Composable
fun ColumnScope.TimerSheetContent(
    timers: ArrayList<SleepTimerValueWrapper>,
    viewModel: SleepTimerViewModel,
    remaining: State<String?>,
    selectedIndex: MutableIntState,
    isRunning: State<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ThemeDimensions.localDimensions.current.paddingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(ThemeDimensions.localDimensions.current.paddingMedium))
        SheetTitle(text = "Timer")
        Spacer(Modifier.height(ThemeDimensions.localDimensions.current.spacingLarge))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            FieldLabel(text = "Duration")
            // Builds one label per timer in the same order as timers, so a dropdown index maps
            // directly to timers[index]; Off always reads as the fixed word.
            val list = timers.map { wrapper ->
                when (wrapper) {
                    SleepTimerValueWrapper.Off -> {
                        val titleCase = "Off"
                        titleCase
                    }

                    is SleepTimerValueWrapper.Timed -> {
                        val option = wrapper.option
                        val rawLabel = when (option) {
                            // This option uses a fixed string resource instead of its own
                            // labelRes.
                            SleepTimerOption.OneHourThirtyMinutes -> stringResource(2131820795)
                            else -> localizedString(option.labelRes)
                        }

                        // Title-cases only a lowercase first character using the current locale,
                        // so "thirty minutes" becomes "Thirty minutes". Labels that already start
                        // with a capital, digit or symbol stay as they are.
                        val titleCase = rawLabel.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(Locale.current.platformLocale) else it.toString()
                        }
                        titleCase
                    }
                }
            }
            val dropdownSize = DpSize(220.dp, 150.dp)
            val textStyle = AppTheme.typography.h3
            val style = dropdownStyle(
                shape = RoundedCornerShape(6.dp),
                color = AppColors.fieldBackground,
                border = null
            )
            // Read during composition, so changing selectedIndex recomposes the dropdown with the
            // new selection.
            val selected = selectedIndex.intValue
            // Keyed on timers only; the lambda writes into the shared selectedIndex state rather
            // than capturing a value, so it stays correct across selections.
            val onSelected = remember(timers) {
                { index: Int -> selectedIndex.intValue = index }
            }
            DropdownSelector(
                null,
                selected,
                dropdownSize,
                list,
                textStyle,
                AppColors.textPrimary,
                style,
                onSelected
            )
        }
        Spacer(Modifier.height(AppTheme.dimensions.spacingLarge))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color and label are read from isRunning during composition, so both switch when the
            // timer state changes.
            val buttonColor = if (isRunning.value) AppColors.stopButton else AppColors.startButton
            val buttonLabel = if (isRunning.value) "Stop" else "Start"
            val buttonModifier = Modifier
                .height(AppTheme.dimensions.buttonHeight)
                .widthIn(min = 150.dp)
                .clip(RoundedCornerShape(50))
                .background(buttonColor)
            // isRunning and selectedIndex are read when the button is pressed, not when the lambda
            // is remembered, so the remembered callback still acts on the latest state.
            // selectedIndex must be a valid index into timers at that moment.
            val onToggle = remember(viewModel, timers) {
                {
                    if (isRunning.value) {
                        viewModel.stopTimer()
                    } else {
                        viewModel.startTimer(timers[selectedIndex.intValue])
                    }
                }
            }
            G_2.h(buttonModifier, "", onToggle, null, false, null) {
                Text(text = buttonLabel)
            }
        }
        Spacer(Modifier.height(AppTheme.dimensions.spacingLarge))
        SheetDivider(color = AppColors.divider, thickness = 1.dp)
        Spacer(Modifier.height(AppTheme.dimensions.spacingSmall * 1.5f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            FieldLabel(text = "Time Remaining")
            ValueText(text = remaining.value, color = AppColors.textPrimary)
        }
    }
}
