package app.player.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.player.ui2.PlaybackViewModel
import app.player.ui2.PlayerSheet
import app.player.ui2.RecordingViewModel
import app.player.ui2.SleepTimerValueWrapper
import app.player.ui2.TempoSheetContent
import app.player.ui2.TimerSheetContent
import app.sleeptimer.SleepTimerViewModel
import app.util.formatDuration
import bottomsheet.BottomSheetContent
import bottomsheet.BottomSheetManager
import details.DetailsSheet
import feeddata.FeedState
import sheet.SheetContentKind
import timer.ActiveSleepTimerState

/**
 * The body of a sheet the player asked for (the frame shows it for a ContentSheet event): the
 * player's sheets through [SheetContentLambda], the sleep timer's ([TimerSheetContent]) and the
 * tempo's ([TempoSheetContent]), the playing experience's info as its details. The record sheet's
 * body is not in the build: its name stands in.
 */
@Composable
fun PlayerSheetContent(
    content: BottomSheetContent,
    playbackViewModel: PlaybackViewModel,
    recordingViewModel: RecordingViewModel,
    sleepTimerViewModel: SleepTimerViewModel,
    bottomSheetManager: BottomSheetManager,
) {
    when (content) {
        is SheetContentKind -> {
            val kind = remember(content) { mutableStateOf<SheetContentKind?>(content) }
            val sheets = remember(kind) {
                SheetContentLambda(kind, playbackViewModel, bottomSheetManager, playbackViewModel, FeedState(emptyList()), recordingViewModel, 1)
            }
            sheets(null)
        }
        PlayerSheet.SleepTimer -> TimerSheet(sleepTimerViewModel)
        PlayerSheet.Tempo -> TempoSheetContent(playbackViewModel)
        is PlayerSheet.Info -> DetailsSheet(content.experience, null) { bottomSheetManager.hide() }
        else -> Text(content.toString())
    }
}

/**
 * The sleep-timer sheet over its view model: Off and the offered durations (the entry picked
 * first is Off), the time left on the running timer ("h:mm:ss", zero when none runs) and whether
 * one runs (a running or paused timer), which turns the sheet's button into Stop.
 */
@Composable
private fun TimerSheet(viewModel: SleepTimerViewModel) {
    val timers = remember(viewModel) {
        arrayListOf<SleepTimerValueWrapper>(SleepTimerValueWrapper.Off).apply {
            viewModel.timers.mapTo(this) { SleepTimerValueWrapper.Timed(it) }
        }
    }
    val state = viewModel.sleepTimerState.collectAsState()
    val left = viewModel.timer.remainingTime().collectAsState()
    val remaining = remember(viewModel) { derivedStateOf<String?> { formatDuration(3, left.value.inWholeMilliseconds, false) } }
    val isRunning = remember(viewModel) { derivedStateOf { state.value is ActiveSleepTimerState } }
    val selectedIndex = rememberSaveable { mutableIntStateOf(0) }
    Column {
        TimerSheetContent(timers, viewModel, remaining, selectedIndex, isRunning)
    }
}
