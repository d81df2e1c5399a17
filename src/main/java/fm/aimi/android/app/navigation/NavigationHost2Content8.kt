/*
 * Wires the interactive player screen into navigation. The five view models held by the instance
 * pass straight to the shared player content, together with three remembered callbacks. Two of the
 * callbacks send commands through the player view model's navigator (back and profile), and the
 * third shows sheets through the bottom sheet manager.
 */
package fm.aimi.android.app.navigation

import account.AccountViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import bottomsheet.BottomSheetContent
import bottomsheet.BottomSheetManager
import bottomsheet.showBottomSheet
import app.license.ui.LicenseViewModel
import app.experience2.PlayerViewModel
import app.player.ui2.PlaybackViewModel
import app.player.ui2.PlayerScreens
import app.player.ui2.RecordingViewModel
import app.sleeptimer.SleepTimerViewModel
import tracking.EmojiCompatCallback

class InteractivePlayerDestination(
    private val playerViewModel: PlaybackViewModel,
    private val sleepTimerViewModel: SleepTimerViewModel,
    private val recorderViewModel: RecordingViewModel,
    private val shareViewModel: AccountViewModel,
    private val headerViewModel: LicenseViewModel,
    private val mainViewModel: PlayerViewModel,
    private val bottomSheetManager: BottomSheetManager
) {

    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val mainViewModel = this.mainViewModel
        // Remembering on the player view model keeps one lambda identity across recompositions.
        // Tapping back sends the PopBackStack command to that view model's navigator.
        val onNavigateBack: () -> Unit = remember(mainViewModel) {
            {
                mainViewModel.navigator.navigate(PopBackStack)
            }
        }
        val mainViewModel2 = this.mainViewModel
        val onSettingsTapped: () -> Unit = remember(mainViewModel2) {
            {
                val targetRoute = Route.Profile
                // The profile route's identifier goes to logRoute with the view model's telemetry
                // before navigation is requested. Reordering these lines would record the event
                // after the navigation call instead.
                val analytics = mainViewModel2.telemetry
                val details = targetRoute.identifier
                EmojiCompatCallback.logRoute(analytics, details)
                // The profile route is sent wrapped in SingleTop rather than as a bare route.
                mainViewModel2.navigator.navigate(SingleTop(targetRoute))
            }
        }
        val bottomSheetManager = this.bottomSheetManager
        // Any sheet the player content requests is forwarded to the manager's showBottomSheet
        // extension. The lambda is keyed on the manager instance.
        val onBottomSheet: (BottomSheetContent) -> Unit = remember(bottomSheetManager) {
            { sheet: BottomSheetContent ->
                bottomSheetManager.showBottomSheet(sheet)
            }
        }
        val playerViewModel = this.playerViewModel
        val sleepTimerViewModel = this.sleepTimerViewModel
        val recorderViewModel = this.recorderViewModel
        val shareViewModel = this.shareViewModel
        val headerViewModel = this.headerViewModel
        // The view models go in constructor order, followed by the back, settings and sheet
        // callbacks.
        PlayerScreens.PlayerContent(
            playerViewModel,
            sleepTimerViewModel,
            recorderViewModel,
            shareViewModel,
            headerViewModel,
            onNavigateBack,
            onSettingsTapped,
            onBottomSheet,
        )
    }
}
