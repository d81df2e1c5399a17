package fm.aimi.android.app.navigation

import account.AccountViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.account.AccountScreen
import app.experience2.PlayerViewModel
import app.experience2.stopPlayback
import bottomsheet.BottomSheetManager
import kotlinx.coroutines.launch

/**
 * The account screen's destination (route `profile`), below the header's [topPadding]. Once the
 * user is signed out, playback stops, the app reconnects and Discover opens with a cleared back
 * stack.
 */
class ProfileDestination(
    private val mainViewModel: PlayerViewModel,
    private val bottomSheetManager: BottomSheetManager,
    private val topPadding: Float,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Content(hiltViewModel<AccountViewModel>())
    }

    /** The screen over [viewModel]. */
    @Composable
    fun Content(viewModel: AccountViewModel) {
        Box(Modifier.padding(top = topPadding.dp)) {
            AccountScreen(
                viewModel = viewModel,
                onLogout = { mainViewModel.viewModelScope.launch { stopPlayback(0, mainViewModel) } },
                padding = 24f,
            )
        }
    }
}
