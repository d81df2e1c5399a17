/*
 * Builds the artist page for the back-stack entry's artist id and wires its callbacks. Back and
 * full-bio taps go through the main view model's navigator, and an experience tap starts playback.
 * The info tap looks the experience up on the view model's scope before showing its sheet. The
 * download tap opens its sheet straight from the id.
 */
package fm.aimi.android.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.artistbio.AccountViewModel
import app.artistbio.ArtistBioScreen
import app.experience2.PlayerViewModel
import bottomsheet.BottomSheetManager
import bottomsheet.DownloadIndicatorTap
import bottomsheet.ExperienceInfoTap
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The artist page (route artist_details/{id}): the artist's picture, share button, "View Bio"
 * link (to the full-bio route of the same artist) and experiences, which play through the main
 * view model or open their info and download sheets (the keyboard closed first).
 */
internal class ArtistDetailsDestination(
    private val mainViewModel: PlayerViewModel,
    private val keyboardController: SoftwareKeyboardController,
    private val bottomSheetManager: BottomSheetManager,
    private val shareViewModel: AccountViewModel,
    private val topPadding: Float,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing or non-numeric route argument returns before anything is composed, so the page
        // stays empty instead of failing.
        val artistId = entry.arguments?.getString(Route.ParameterizedRoute.PARAM_KEY)?.toLongOrNull() ?: return
        val mainViewModel = this.mainViewModel
        val keyboardController = this.keyboardController
        val bottomSheetManager = this.bottomSheetManager
        // Each callback is remembered under the values it captures, so recompositions reuse the
        // same lambda and a new view model or controller yields a fresh one.
        val onBackTapped: () -> Unit = remember(mainViewModel) { { mainViewModel.navigator.navigate(PopBackStack) } }
        // The page hands over the bio's text; the full-bio route is the artist's, by id.
        val onFullBioTapped: (String) -> Unit = remember(mainViewModel, artistId) {
            { _ -> mainViewModel.navigator.navigate(SingleTop(Route.ArtistFullBio.forArtist(artistId))) }
        }
        // An id that is not a number is silently ignored rather than starting anything.
        val onExperienceTapped: (String) -> Unit = remember(mainViewModel) {
            { id -> id.toLongOrNull()?.let(mainViewModel::startExperience) }
        }
        // The lookup runs on the view model's scope rather than in composition, so it can finish
        // even if this page leaves the screen.
        val onExperienceInfoTapped: (String) -> Unit = remember(mainViewModel, keyboardController, bottomSheetManager) {
            { id ->
                mainViewModel.viewModelScope.launch {
                    // toLong expects a numeric id and throws otherwise; a null first value, or a
                    // flow that ends empty, stops here with no sheet.
                    val experience = mainViewModel.experienceRepository.f0(id.toLong()).firstOrNull() ?: return@launch
                    // The keyboard is hidden only once the experience is found, so a failed lookup
                    // leaves it as it was.
                    keyboardController.hide()
                    bottomSheetManager.show(ExperienceInfoTap(experience))
                }
            }
        }
        // Not keyed on the view model, since this callback never touches it.
        val onDownloadIndicatorTapped: (String) -> Unit = remember(keyboardController, bottomSheetManager) {
            { id ->
                keyboardController.hide()
                bottomSheetManager.show(DownloadIndicatorTap(id.toLong()))
            }
        }
        // Arguments are positional, so their order must match ArtistBioScreen's parameters.
        ArtistBioScreen(
            artistId,
            onBackTapped,
            onFullBioTapped,
            onExperienceTapped,
            onExperienceInfoTapped,
            onDownloadIndicatorTapped,
            shareViewModel,
            topPadding,
        )
    }
}
