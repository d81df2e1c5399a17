/*
 * Exposes the player content on the PlayerScreens object. It forwards every argument, unchanged
 * and in the same order, to the top-level composable of the same name.
 */
package app.player.ui2

import androidx.compose.runtime.Composable
import app.license.ui.LicenseStateOwner
import app.share.AccountViewModel
import app.sleeptimer.SleepTimerViewModel

/** The player's screens under the class name their callers use. */
object PlayerScreens {
    @JvmStatic
    @Composable
    fun PlayerContent(
        playerViewModel: PlayerViewModel,
        sleepTimerViewModel: SleepTimerViewModel,
        recorderViewModel: RecordingHost,
        shareViewModel: AccountViewModel,
        headerViewModel: LicenseStateOwner,
        onBackTapped: () -> Unit,
        onSettingsTapped: () -> Unit,
        onBottomSheetRequested: (PlayerSheet) -> Unit,
    ) = app.player.ui2.PlayerContent(
        playerViewModel, sleepTimerViewModel, recorderViewModel, shareViewModel, headerViewModel,
        onBackTapped, onSettingsTapped, onBottomSheetRequested,
    )
}
