package app.api

import app.data.model.FullExperience
import app.graphql.ArtistExperiencesQuery
import app.graphql.ArtistRepository
import com.apollographql.apollo3.ApolloClient

/**
 * The catalogue side of the backend as the experience repository calls it: the experience id list
 * of each category, and experiences by ids or lookup key. [service] and [client] are the GraphQL
 * client ([ArtistRepository]) the calls go through.
 */
class ExperienceApi(
    val service: ArtistRepository,
    private val apollo: suspend () -> ApolloClient,
) {
    val client: ArtistRepository get() = service

    /** One experience by id; throws when the backend has none (the store's fetcher). */
    suspend fun fetchExperience(experienceId: Long): FullExperience =
        service.fetchExperiences(listOf(experienceId.toInt())).getOrThrow().first()

    /** Aimi's experiences, open and restricted. */
    suspend fun getAimiExperienceIds(): Result<List<Long>> = service.fetchArtistIds()

    /** The signed-in user's own experiences (My Studio). */
    suspend fun getOwnedExperienceIds(): Result<List<Long>> = service.getIdsAimi()

    /** All public Studio experiences. */
    suspend fun getAllStudioExperienceIds(): Result<List<Long>> = service.getOnlyIds()

    /** Every experience the user may play; the recently played ones are among them. */
    suspend fun getLiveExperienceIds(): Result<List<Long>> = service.fetchExperienceIds()

    /** The public experiences of the artists (Community). */
    suspend fun getArtistExperienceIds(): Result<List<Long>> = runCatching {
        apollo().query(ArtistExperiencesQuery()).execute().dataAssertNoErrors.experiences?.map { it.id } ?: emptyList()
    }
}

/** Experiences by ids, in the order the backend returns them. */
suspend fun ArtistRepository.fetchExperiences(ids: List<Int>): Result<List<FullExperience>> =
    fetchByIds(ids.map { it.toLong() }).map { items -> items.map { it.fullExperience } }

/** The experience a lookup key (its slug) names. */
suspend fun ArtistRepository.fetchExperience(key: String): Result<FullExperience> =
    lookup(key).mapCatching { id -> fetchExperiences(listOf(id)).getOrThrow().first() }
