/*
 * Derives an artist's details and experiences from an artist id that is held as state and starts
 * as null. Both pipelines skip the null value, and mapLatest cancels an unfinished lookup when the
 * id changes.
 */
package fm.aimi.android.presentation.artists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import artists.ArtistRepository
import experiences.ExperienceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import sharing.FlowSharing

internal class ArtistDetailsViewModel(
    private val artistRepository: ArtistRepository,
    private val experienceRepository: ExperienceRepository
) : ViewModel() {

    // Set the artist id to retrieve when composing the view
    private val artistIdState = MutableStateFlow<String?>(null)

    /**
     * A replay of one lets late subscribers receive the most recently loaded artist.
     */
    private val artistDetailsState = artistIdState
        .filterNotNull()
        .mapLatest { artistId ->
            artistRepository.artist(artistId)
        }
        .shareIn(
            scope = viewModelScope,
            started = FlowSharing.whileSubscribed(),
            replay = 1
        )

    /**
     * Example: if the artist's experience ids come back as [1, 2] twice, experiences is looked up
     * only once.
     */
    private val artistExperiences = artistIdState
        .filterNotNull()
        .mapLatest { artistId ->
            experienceRepository.experiencesByArtist(artistId)
        }
        .map { experiences -> experiences.map { it.id } }
        .distinctUntilChanged()
        .map { ids -> experienceRepository.experiences(ids) }
}
