/*
 * Turns an id written to experienceIdFlow into two flows. Both skip the initial null and use
 * flatMapLatest, so a new id cancels observation of the previous artist. uiState shares the
 * observed artist. experiences is not shared, so each collector runs its own observation. It drops
 * null and repeated equal artists, then calls getExperiencesForArtist once per distinct artist.
 */
package app.artistbio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.artist.ArtistDataSource
import app.model2.Artist
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

@HiltViewModel
class ArtistBioViewModel
    @Inject
    constructor(
        val artistRepository: ArtistDataSource,
        val experienceRepository: app.experience5.Dispatchers,
    ) : ViewModel() {
        val experienceIdFlow = MutableStateFlow<Long?>(null)

        // replay = 1 gives the latest artist to a new collector at once. WhileSubscribed stops the
        // upstream observation when no collector remains.
        val uiState: SharedFlow<Artist?> =
            experienceIdFlow
                .filterNotNull()
                .flatMapLatest { artistRepository.observeArtist(it) }
                .shareIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(),
                    replay = 1,
                )

        // Experiences of the current artist, refreshed whenever the artist changes
        val experiences =
            experienceIdFlow
                .filterNotNull()
                .flatMapLatest { artistRepository.observeArtist(it) }
                .filterNotNull()
                .distinctUntilChanged()
                .map { experienceRepository.getExperiencesForArtist(it) }
    }
