/*
 * Shows the full bio for the entry's artist id, with back popping the stack through the main view
 * model's navigator.
 */
package fm.aimi.android.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.artistbio.ArtistFullBioScreen
import app.experience2.PlayerViewModel

/** The artist's full bio (route artist_full_bio/{id}); back pops to the artist page. */
internal class ArtistFullBioDestination(
    private val topPadding: Float,
    private val mainViewModel: PlayerViewModel,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Without a numeric id argument nothing is composed.
        val artistId = entry.arguments?.getString(Route.ParameterizedRoute.PARAM_KEY)?.toLongOrNull() ?: return
        val mainViewModel = this.mainViewModel
        // Remembered per view model so the screen receives a stable callback across
        // recompositions.
        val onBackTapped: () -> Unit = remember(mainViewModel) { { mainViewModel.navigator.navigate(PopBackStack) } }
        ArtistFullBioScreen(artistId, topPadding, onBackTapped)
    }
}
