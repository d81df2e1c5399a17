/*
 * Shows a sleep-timer label that follows the timer's remaining-time flow, redrawing on each new
 * value the flow emits.
 */
package app.timer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.sleeptimer.SleepTimerViewModel
import app.ui.sizes.ContentColor
import app.util.formatDuration

/** The sleep-timer control's label: the time left while a timer runs, else "Sleep". */
@Composable
fun SleepTimerButton(sleepTimerViewModel: SleepTimerViewModel) {
    val remaining by sleepTimerViewModel.timer.remainingTime().collectAsState()
    // Zero or negative time falls back to "Sleep". Otherwise padFirst pads the first field: 65 000
    // ms gives "01:05" and 3 725 000 ms gives "01:02:05".
    Text(
        text = if (remaining.isPositive()) formatDuration(1, remaining.inWholeMilliseconds, true) else "Sleep",
        modifier = Modifier.testTag("player_sleep_timer"),
        color = ContentColor,
    )
}
