package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.model2.Experience
import app.player.ui2.RecordingViewModel
import app.sleeptimer.SleepTimerViewModel
import app.ui.theme.AppColors
import app.util.formatDuration
import kotlin.time.Duration

/**
 * The play bar's left slot: a red dot while a recording runs or is saved, else the sleep-timer
 * control (its countdown while a timer runs), which opens the timer sheet.
 */
@Composable
internal fun RecordingPlayBarHost(
    recorderViewModel: RecordingViewModel,
    isRecordingInProgress: Boolean,
    sleepTimerViewModel: SleepTimerViewModel,
    onSleepTimerTapped: () -> Unit,
    remainingTime: Duration,
) {
    if (isRecordingInProgress) {
        Box(Modifier.size(12.dp).background(Color.Red, CircleShape).semantics { contentDescription = "Recording" })
    } else {
        Text(
            text = if (remainingTime.isPositive()) formatDuration(1, remainingTime.inWholeMilliseconds, false) else "Sleep",
            modifier = Modifier.testTag("play_bar_sleep_timer").clickable(onClick = onSleepTimerTapped),
            color = if (remainingTime.isPositive()) AppColors.warning else AppColors.textSecondary,
        )
    }
}

/** The line under an experience's title: its artist. */
internal val Experience.subtitle: String get() = artistName
