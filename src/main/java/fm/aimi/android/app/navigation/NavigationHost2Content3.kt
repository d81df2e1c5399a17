package fm.aimi.android.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import bottomsheet.BottomSheetManager
import app.experience2.PlayerViewModel
import app.model2.Experience
import app.experience.search.ExperienceSearchViewModel
import app.graphql.ComposeUtils
import app.experience5.experienceId

internal class SearchDestination(
    private val mainViewModel: PlayerViewModel,
    private val keyboardController: SoftwareKeyboardController,
    private val bottomSheetManager: BottomSheetManager
) {

    /**
     * Starts playback by id only; no other field of the selected Experience is used.
     */
    fun setExperience(mainViewModel: PlayerViewModel, experience: Experience) {
        mainViewModel.startExperience(experience.experienceId)
    }

    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Hilt resolves this against the current view model store owner, so recompositions of this
        // destination reuse one instance.
        val experienceListViewModel = hiltViewModel<ExperienceSearchViewModel>()
        val experienceId = mainViewModel
        // Keyed on the player view model, so the selection lambda is rebuilt only when that
        // instance changes.
        val onExperienceSelected: (Experience) -> Unit = remember(experienceId) {
            { experience: Experience ->
                setExperience(mainViewModel, experience)
            }
        }
        val keyboardController = this.keyboardController
        val bottomSheetManager = this.bottomSheetManager
        // Remembered so the search page gets the same callback object across recompositions while
        // both dependencies stay unchanged.
        val keyboardDismissCallback = remember(keyboardController, bottomSheetManager) {
            KeyboardDismissCallback(bottomSheetManager, keyboardController)
        }
        val keyboardController2 = this.keyboardController
        val bottomSheetManager2 = this.bottomSheetManager
        val downloadIndicatorCallback: (Long) -> Unit = remember(keyboardController2, bottomSheetManager2) {
            { experienceId: Long ->
                NavigationHost2.onDownloadIndicatorTapped(
                    bottomSheetManager2,
                    keyboardController2,
                    experienceId
                )
            }
        }
        ComposeUtils.renderSearchPage(
            onExperienceSelected,
            keyboardDismissCallback,
            downloadIndicatorCallback,
            null,
            experienceListViewModel,
        )
    }
}
