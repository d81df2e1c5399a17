package app.experience5

import app.model2.Artist
import app.model2.Experience
import kotlinx.coroutines.flow.Flow

/**
 * The experience repository as its callers hold it (injected under this name; its one
 * implementation is [ExperienceRepository]).
 */
interface Dispatchers {
    /** The experience with this id from the loaded catalogue (loading it first when needed). */
    fun getExperience(experienceId: Long, forceRefresh: Boolean): Flow<Experience?>

    /** [getExperience] without a forced refresh. */
    fun f0(experienceId: Long): Flow<Experience?> = getExperience(experienceId, false)

    /** The current catalogue entries of the given experiences (those no longer listed are dropped). */
    suspend fun c0(experiences: Collection<Experience>): List<Experience>

    /** Every experience the catalogue lists (loading it first when needed). */
    suspend fun allExperiences(): Collection<Experience>

    /** The artist's experiences, in the order the artist lists them. */
    suspend fun getExperiencesForArtist(artist: Artist): List<Experience>
}
