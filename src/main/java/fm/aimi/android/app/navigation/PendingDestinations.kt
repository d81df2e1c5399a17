package fm.aimi.android.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavBackStackEntry
import app.experience2.PlayerViewModel
import app.license.ui.LicenseViewModel
import app.player.ui2.PlaybackViewModel
import app.player.ui2.RecordingViewModel
import app.sleeptimer.SleepTimerViewModel
import bottomsheet.BottomSheetManager
import share.AccountViewModel

// Temporary placeholders for the destinations whose screens are not in the build yet: each shows
// its route (and the route's parameter). Each goes when the real destination lands.

@Composable
private fun PendingScreen(route: String, entry: NavBackStackEntry) {
    Box(modifier = Modifier.fillMaxSize().testTag(route)) {
        Text(listOfNotNull(route, entry.arguments?.getString(Route.ParameterizedRoute.PARAM_KEY)).joinToString("/"))
    }
}

internal class SearchDestination(mainViewModel: PlayerViewModel, keyboardController: SoftwareKeyboardController, bottomSheetManager: BottomSheetManager) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) = PendingScreen(Route.Search.route, entry)
}

internal class InteractivePlayerDestination(
    playerViewModel: PlaybackViewModel, sleepTimerViewModel: SleepTimerViewModel, recorderViewModel: RecordingViewModel,
    shareViewModel: AccountViewModel, headerViewModel: LicenseViewModel, mainViewModel: PlayerViewModel, bottomSheetManager: BottomSheetManager,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) = PendingScreen(Route.InteractivePlayer.route, entry)
}

internal class ArtistDetailsDestination(
    mainViewModel: PlayerViewModel, keyboardController: SoftwareKeyboardController, bottomSheetManager: BottomSheetManager,
    shareViewModel: AccountViewModel, topPadding: Float,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) = PendingScreen(Route.ArtistDetails.route, entry)
}

internal class ArtistFullBioDestination(topPadding: Float, mainViewModel: PlayerViewModel) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) = PendingScreen(Route.ArtistFullBio.route, entry)
}
