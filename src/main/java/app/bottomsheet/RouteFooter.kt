package app.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.player.ui2.PlaybackViewModel
import app.player.ui2.RecordingViewModel
import app.sheet.BottomSheetManager
import app.sleeptimer.SleepTimerViewModel
import fm.aimi.android.app.navigation.Route

/**
 * The scaffold's bottom bar (RouteFooterComposable.java is its compiled form): the play bar under a
 * route that has a footer, once [enabled] (the scaffold's expanded: an experience is in the player).
 * Nothing is shown when the footer is hidden, the route is null, or the route has no footer. The
 * play bar's experience tap opens the experience's sheet (EventDispatcher kind 1); a tap on the bar
 * itself goes to [onAction].
 */
@Composable
fun RouteFooterComposable(
    footerHidden: Boolean,
    route: Route?,
    enabled: Boolean,
    playbackViewModel: PlaybackViewModel,
    recordingViewModel: RecordingViewModel,
    sleepTimerViewModel: SleepTimerViewModel,
    bottomSheetManager: BottomSheetManager,
    onAction: () -> Unit,
) {
    if (footerHidden || !enabled) return
    val footer = route?.footer ?: return
    val onExperienceTapped = remember(bottomSheetManager) { EventDispatcher(bottomSheetManager, 1) }
    Box(modifier = Modifier.fillMaxWidth().navigationBarsPadding().testTag("footer")) {
        app.actions.PlayBarHost(
            playbackViewModel, recordingViewModel, sleepTimerViewModel,
            onSleepTimerTapped = { bottomSheetManager.show(bottomsheet.ContentSheet(app.player.ui2.PlayerSheet.SleepTimer)) },
            onExperienceTapped = onAction,
            onMetaTapped = { experience -> experience?.let { onExperienceTapped(it) } },
        )
    }
}
