/*
 * Classifies deep-link targets by how they open: an experience in a bottom sheet, an artist by
 * navigation.
 */
package fm.aimi.android.app.navigation

import app.model2.Artist
import app.model2.Experience

sealed interface DeepLinks {
    sealed interface BottomSheetLink : DeepLinks

    sealed interface NavigationLink : DeepLinks

    data class ExperienceLink(val experience: Experience) : BottomSheetLink

    data class ArtistLink(val artist: Artist) : NavigationLink
}
