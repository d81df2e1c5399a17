/*
 * Checks ArtistRepository's artist and experience queries end to end, each through an Apollo
 * client to a BackendServer. The server is either the one for the app's GraphQL endpoint or one
 * built from an inline Catalogue. repositoryOn starts the server, builds the client and records
 * both, so that stop closes every client and stops every server after each test, whichever way the
 * test made them. The expected names, slugs, ids and titles are what the served catalogue holds.
 */
package app.graphql

import app.data.model.ExperienceId
import backend.BackendServer
import backend.Catalogue
import com.apollographql.apollo3.ApolloClient
import com.squareup.moshi.Moshi
import fm.aimi.android.app.driver.AppStart
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** ArtistRepository's operation families through Apollo against the local backend stand-in. */
class ArtistRepositoryTest {
    /**
     * Filled by repositoryOn and read by stop; JUnit builds a fresh instance per test, so these
     * lists hold only the current test's objects.
     */
    private val servers = mutableListOf<BackendServer>()
    private val clients = mutableListOf<ApolloClient>()

    /**
     * The endpoint defaults to the server's own graphQlUrl; the lazy repository below passes the
     * app's endpoint instead, so client and server agree on it.
     */
    private fun repositoryOn(server: BackendServer, endpoint: String = server.graphQlUrl): ArtistRepository {
        servers += server.start()
        val apollo = ApolloClient.Builder().serverUrl(endpoint).build()
        clients += apollo
        // The lambda hands back the same client each time the repository asks for one.
        return ArtistRepository({ apollo }, Moshi.Builder().build())
    }

    // The client and the server both take the endpoint from the GraphQL endpoint setting's default.
    private val endpoint = AppStart.GRAPHQL_ENDPOINT
    /**
     * Lazy, so only the tests that use repository start the endpoint's server; the tests with an
     * inline catalogue start their own.
     */
    private val server by lazy { BackendServer.forEndpoint(endpoint) }
    private val repository by lazy { repositoryOn(server, endpoint) }

    @After
    fun stop() {
        clients.forEach { it.close() }
        servers.forEach { it.stop() }
    }

    @Test
    fun artistsWithTheirPublicMetadataByListIdAndSlug() = runBlocking {
        val artists = repository.fetchArtists().getOrThrow()
        assertEquals(listOf("Nova Reed", "Kito Marsh", "Lumen Drift"), artists.map { it.name })
        assertEquals("nova-reed", artists[0].publicmeta.slug)
        assertEquals("Ambient textures for focus.", artists[0].publicmeta.shortbio)
        assertEquals(listOf(1001L, 1002L), artists[0].experiences)
        assertEquals("Kito Marsh", repository.fetchArtistById(102).getOrThrow().name)
        assertEquals(103L, repository.fetchArtistBySlug("lumen-drift").getOrThrow().id)
    }

    @Test
    fun anArtistNotInTheCatalogueIsAFailure() = runBlocking {
        assertTrue(repository.fetchArtistBySlug("nobody").isFailure)
    }

    @Test
    fun aCreatorWithoutANameIsLeftOutOfTheArtists() = runBlocking {
        val catalogue = Catalogue.parse(
            """{"artists": [{"id": 1, "name": "Ana", "slug": "ana"}, {"id": 2, "slug": "nameless"}], "experiences": []}"""
        )
        // The second creator has no name, so of the two entries only Ana comes back.
        assertEquals(listOf("Ana"), repositoryOn(BackendServer(catalogue, port = 0)).fetchArtists().getOrThrow().map { it.name })
    }

    @Test
    fun experienceIdListsFollowCollectionAccessAndOwnership() = runBlocking {
        val catalogue = Catalogue.parse(
            """{"artists": [], "experiences": [
                {"experienceId": 1, "artistId": 7, "accessControl": "Public"},
                {"experienceId": 2, "artistId": 7, "accessControl": "Restricted", "owned": true},
                {"experienceId": 3, "collection": "STUDIO", "accessControl": "Public", "owned": true}]}"""
        )
        val repository = repositoryOn(BackendServer(catalogue, port = 0))
        // Experiences 1 and 2 carry artistId 7 and come back here; 3 has no artistId but is in the
        // STUDIO collection, and is the one id getOnlyIds returns.
        assertEquals(listOf(1L, 2L), repository.fetchArtistIds().getOrThrow())
        assertEquals(listOf(3L), repository.getOnlyIds().getOrThrow())
        assertEquals(listOf(1L, 2L, 3L), repository.fetchExperienceIds().getOrThrow())
        assertEquals(listOf(2L, 2L, 3L), repository.getIdsAimi().getOrThrow())
    }

    @Test
    fun experiencesByIdsAndByLookupKeys() = runBlocking {
        // The ids are asked as 1003 then 1001, and the titles come back in that order, not sorted
        // by id.
        val items = repository.fetchByIds(listOf(1003, 1001)).getOrThrow()
        assertEquals(listOf("Late Night Beats", "Morning Fog"), items.map { it.fullExperience.title })
        assertEquals(listOf("calm", "morning"), items[1].fullExperience.tags)
        assertEquals(listOf(ExperienceId(11), ExperienceId(12), ExperienceId(13)), items[1].fullExperience.themes)
        assertEquals(1002, repository.lookup("deep-focus").getOrThrow())
        // Keys resolve in the order given: night-drive to 1005, then morning-fog to 1001.
        assertEquals(listOf(1005, 1001), repository.lookupAll(listOf("night-drive", "morning-fog")).getOrThrow())
    }

    @Test
    fun aLookupKeyNotInTheCatalogueIsAFailure() = runBlocking {
        assertTrue(repository.lookup("no-such-slug").isFailure)
    }

}
