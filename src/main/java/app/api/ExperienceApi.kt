package app.api

import app.data.model.FullExperience
import app.graphql.ArtistExperiencesQuery
import app.graphql.ArtistRepository
import com.apollographql.apollo3.ApolloClient

/**
 * The catalogue side of the backend as the experience repository calls it: the experience id list
 * of each category, and experiences by ids or lookup key, through the GraphQL client
 * ([ArtistRepository]) and the Apollo client it runs on.
 */
class ExperienceApi(
    repository: ArtistRepository,
    private val apollo: suspend () -> ApolloClient,
) {
    val service = ExperienceService(repository)

    val client: ExperienceService get() = service

    private val graphql = repository

    /** One experience by id; throws when the backend has none (the store's fetcher). */
    suspend fun fetchExperience(experienceId: Long): FullExperience =
        service.fetchExperiences(listOf(experienceId.toInt())).getOrThrow().first()

    /** Aimi's experiences, open and restricted. */
    suspend fun getAimiExperienceIds(): Result<List<Long>> = graphql.fetchArtistIds()

    /** The signed-in user's own experiences (My Studio). */
    suspend fun getOwnedExperienceIds(): Result<List<Long>> = graphql.getIdsAimi()

    /** All public Studio experiences. */
    suspend fun getAllStudioExperienceIds(): Result<List<Long>> = graphql.getOnlyIds()

    /** Every experience the user may play; the recently played ones are among them. */
    suspend fun getLiveExperienceIds(): Result<List<Long>> = graphql.fetchExperienceIds()

    /** The public experiences of the artists (Community). */
    suspend fun getArtistExperienceIds(): Result<List<Long>> = runCatching {
        apollo().query(ArtistExperiencesQuery()).execute().dataAssertNoErrors.experiences?.map { it.id.toLong() } ?: emptyList()
    }
}

/** Experiences by ids or by lookup key. */
class ExperienceService(private val repository: ArtistRepository) {
    /** Experiences by ids, in the order the backend returns them. */
    suspend fun fetchExperiences(ids: List<Int>): Result<List<FullExperience>> =
        repository.fetchByIds(ids.map { it.toLong() }).map { items -> items.map { it.fullExperience } }

    /** The experience a lookup key (its slug) names. */
    suspend fun fetchExperience(key: String): Result<FullExperience> =
        repository.lookup(key).mapCatching { id -> fetchExperiences(listOf(id)).getOrThrow().first() }
}
