package app.player.ui

import actions.SheetDismissHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.viewModelScope
import app.player.ui2.Done
import app.player.ui2.PlaybackViewModel
import app.player.ui2.PlayerSheet
import app.player.ui2.RecordingInfoSheet
import app.player.ui2.RecordingShareAction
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
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.launch
import recording.RecordingSheet
import sheet.SheetContentKind
import timer.ActiveSleepTimerState

/**
 * The body of a sheet the player asked for (the frame shows it for a ContentSheet event): the
 * player's sheets through [SheetContentLambda], the sleep timer's ([TimerSheetContent]) and the
 * tempo's ([TempoSheetContent]), the record sheet ([RecordSheet]), the playing experience's info as
 * its details.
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
        PlayerSheet.Record -> RecordSheet(recordingViewModel, bottomSheetManager)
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
    val selectedIndex = rememberSaveable {
        // Opened while a timer runs, the field shows that timer's entry.
        val running = (state.value as? ActiveSleepTimerState)?.activeTimer?.period?.let { SleepTimerValueWrapper.Timed(it) }
        mutableIntStateOf(maxOf(0, timers.indexOfFirst { it == running }))
    }
    Column {
        TimerSheetContent(timers, viewModel, remaining, selectedIndex, isRunning)
    }
}

/** The longest take the record sheet asks the engine for (the code names no limit). */
private val MaxRecording = 30.minutes

/**
 * The record sheet over its view model. While nothing records: [RecordingSheet], whose start
 * records at most [MaxRecording] and follows the take ([RecordingViewModel.collectRecording]: once
 * it stops, it is exported to .m4a), then closes. While recording: Stop. Once a take is exported:
 * its [RecordingInfoSheet] (the take's length, from its 48 kHz 16-bit stereo PCM as the encoder
 * reads it), whose share link sends the .m4a through the chooser ([RecordingShareAction]); closing
 * it makes way for the next take.
 */
@Composable
private fun RecordSheet(viewModel: RecordingViewModel, manager: BottomSheetManager) {
    val recording = viewModel.isRecording.collectAsState()
    val export = viewModel.exportState.collectAsState().value
    val context = LocalContext.current
    when {
        recording.value -> TextButton(onClick = viewModel::trackRecordingStop, modifier = Modifier.testTag("record_stop")) {
            Text("Stop recording")
        }
        export is Done -> {
            // However the sheet closes, the take makes way for the next one.
            DisposableEffect(export) { onDispose { if (viewModel.exportState.value === export) viewModel.exportState.value = null } }
            // The take's file is read once per export, not at each recomposition.
            val millis = remember(export) { (viewModel.recordingManager.latestRecording()?.file?.length() ?: 0L) * 1000 / (48000 * 2 * 2) }
            RecordingInfoSheet(
                millis,
                { viewModel.viewModelScope.launch { RecordingShareAction(context, export.file, viewModel)(this) } },
            ) {
                viewModel.exportState.value = null
                manager.hide()
            }
        }
        else -> RecordingSheet(
            MaxRecording,
            {
                viewModel.startRecording(it)
                viewModel.collectionJob?.cancel()
                viewModel.collectionJob = viewModel.viewModelScope.launch { viewModel.collectRecording() }
            },
            remember(manager) { SheetDismissHandler(manager, 2) },
        )
    }
}
