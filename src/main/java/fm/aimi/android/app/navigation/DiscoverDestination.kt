/*
 * Shows a loading indicator until the app is initialized, then the experience pager driven by the
 * Discover view model. Taps arrive as untyped values and are cast to an Experience or a Long
 * before reaching the main view model or the bottom-sheet manager.
 */
package fm.aimi.android.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.experience2.PlayerViewModel
import app.experience3.ExperienceScreen
import app.experience3.ExperienceViewModel
import app.model2.Experience
import app.remoteconfig.ShowDownloadIndicator
import app.ui.config.ExperiencePageConfig
import app.ui.loading.LoadingIndicator
import bottomsheet.BottomSheetManager
import bottomsheet.DownloadIndicatorTap
import bottomsheet.ExperienceInfoTap
import kotlinx.coroutines.flow.map

/**
 * The Discover route (the start destination): the experience pager once the app is initialized.
 * A tap on an experience starts it through the main view model; its info button and its download
 * indicator close the keyboard and open their sheets.
 */
internal class DiscoverDestination(
    private val appInitialized: State<Boolean>,
    private val discoverViewModel: ExperienceViewModel,
    private val topPadding: Float,
    private val bottomSheetManager: BottomSheetManager,
    private val mainViewModel: PlayerViewModel,
    private val keyboardController: SoftwareKeyboardController,
) {
    /**
     * Built once per destination instance: the feature-provider flow is mapped to whether
     * ShowDownloadIndicator is enabled, so the page can react when the flag changes.
     */
    private val pageConfig = ExperiencePageConfig(
        mainViewModel.featureProviderMonitor.featureProvider.map { it.isEnabled(ShowDownloadIndicator.INSTANCE, true, false) }
    )

    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading the state's value during composition subscribes to it, so the page recomposes
        // and leaves the loading branch once the flag turns true.
        if (!appInitialized.value) {
            LoadingIndicator()
            return
        }
        // Sorting only closes the keyboard here; the pager handles the sort itself.
        val onSortByTapped: () -> Unit = remember(keyboardController) { { keyboardController.hide() } }
        // The tapped value must be an Experience; any other type throws a ClassCastException.
        val onExperienceTapped: (Any?) -> Unit = remember(mainViewModel) {
            { experience -> mainViewModel.startExperience((experience as Experience).id) }
        }
        val onExperienceInfoTapped: (Any?) -> Unit = remember(bottomSheetManager, keyboardController) {
            { experience ->
                keyboardController.hide()
                // The info sheet takes the whole experience, not just its id.
                bottomSheetManager.show(ExperienceInfoTap(experience as Experience))
            }
        }
        val onDownloadIndicatorTapped: (Any?) -> Unit = remember(bottomSheetManager, keyboardController) {
            { id ->
                keyboardController.hide()
                // The download sheet is given the value cast to Long, so the pager must pass an id
                // of that type.
                bottomSheetManager.show(DownloadIndicatorTap(id as Long))
            }
        }
        // topPadding is a plain float and becomes dp only here.
        ExperienceScreen(
            discoverViewModel, pageConfig, topPadding.dp, onSortByTapped, onExperienceTapped,
            onExperienceInfoTapped, onDownloadIndicatorTapped,
        )
    }
}
