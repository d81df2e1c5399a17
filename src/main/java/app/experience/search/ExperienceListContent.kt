/*
 * Fills a lazy list with one item per live experience, each drawn by ArtistBioItemContent from the
 * shared view models and callbacks, then appends one trailing spacer item.
 */
package app.experience.search

import androidx.compose.foundation.lazy.LazyListScope
import app.artistbio.ArtistBioContentType
import app.artistbio.ArtistBioItemContent
import app.experience4.ExperienceViewModel

internal class ExperienceListContent(
    private val experiences: List<LiveExperience>,
    private val viewModel: SearchActions,
    private val experienceViewModel: ExperienceViewModel,
    private val reportSelect: (LiveExperience) -> Unit,
    private val play: (LiveExperience) -> Unit,
    private val info: (LiveExperience) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The item count is the list size, so an empty list adds no rows, but the spacer below is
        // still added.
        scope.items(
            count = experiences.size,
            contentType = ArtistBioContentType(2, experiences),
        ) { index ->
            ArtistBioItemContent(
                experiences = experiences,
                viewModel = viewModel,
                experienceViewModel = experienceViewModel,
                reportSelect = reportSelect,
                play = play,
                info = info,
            )(index)
        }

        scope.item {
            // Index 2 takes the else branch of SearchItemContent, giving a gap of playBarHeight
            // plus xxLarge that leaves room for the play bar.
            SearchItemContent(index = 2)()
        }
    }
}
