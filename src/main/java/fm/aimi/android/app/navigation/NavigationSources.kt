package fm.aimi.android.app.navigation

import app.artist.ArtistRepository
import app.data.model.FullExperience
import app.experience5.Dispatchers
import app.experience5.ExperienceRepository
import app.experience5.fetchTheme
import app.model2.Artist
import app.model2.Experience
import com.facebook.imagepipeline.nativecode.G
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import loading.Loaded
import query.ThemeKeyQuery

/** One experience by id, as the navigator logs it. */
fun interface GetExperience {
    operator fun invoke(experienceId: Long): Flow<Experience?>
}

/** One artist by id, as the navigator logs it. */
fun interface GetArtist {
    operator fun invoke(artistId: Long): Flow<Artist?>
}

/** The experience a link's key names: its id, else its slug (the repository's fetch by key). */
internal fun Dispatchers.experienceFlow(id: String): Flow<Experience?> =
    id.toLongOrNull()?.let { getExperience(it, false) } ?: flow {
        val found = fetchTheme(this@experienceFlow as ExperienceRepository, ThemeKeyQuery(id)) as? Loaded<*> ?: return@flow
        emitAll(getExperience((found.value as FullExperience).experienceId.toLong(), false))
    }

/** The artist a link's key names: its id, else its slug. */
internal fun ArtistRepository.artistStore(id: String): Flow<Artist?> =
    id.toLongOrNull()?.let { observeArtist(it) } ?: flow { emit(getArtistBySlug(id)) }

/** The id analytics knows an experience by: the backend's, else its slug ([G]). */
internal val Experience.analyticsIdentifier: String
    get() = G()

/** The id analytics knows an artist by: its slug. */
internal val Artist.analyticsIdentifier: String
    get() = slug
