package fm.aimi.android.app.navigation

import app.artist.ArtistRepository
import app.experience5.Dispatchers
import app.model2.Artist
import app.model2.Experience
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** One experience by id, as the navigator logs it. */
fun interface GetExperience {
    operator fun invoke(experienceId: Long): Flow<Experience?>
}

/** One artist by id, as the navigator logs it. */
fun interface GetArtist {
    operator fun invoke(artistId: Long): Flow<Artist?>
}

/** The experience a link's id names; a non-numeric id names none. */
internal fun Dispatchers.experienceFlow(id: String): Flow<Experience?> =
    id.toLongOrNull()?.let { getExperience(it, false) } ?: emptyFlow()

/** The artist a link's id names; a non-numeric id names none. */
internal fun ArtistRepository.artistStore(id: String): Flow<Artist?> =
    id.toLongOrNull()?.let { observeArtist(it) } ?: emptyFlow()

/** The id analytics knows an experience by: the backend's, else its slug. */
internal val Experience.analyticsIdentifier: String
    get() = backendAnalyticsId ?: slug

/** The id analytics knows an artist by: its slug. */
internal val Artist.analyticsIdentifier: String
    get() = slug
