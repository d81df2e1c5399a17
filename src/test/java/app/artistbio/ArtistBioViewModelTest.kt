/*
 * Checks the artist repository's caching against CatalogueFixture's backend: a fetched artist
 * stays readable from the database after the server stops, lookup by name, and what observeArtist
 * emits when a cached record and the backend differ. Stopping the server partway through a test
 * leaves later reads to the database alone.
 */
package app.artistbio

import app.experience5.CatalogueFixture
import database.ArtistEntity
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The artist page's job through its real view model, artist and experience repositories. */
@RunWith(RobolectricTestRunner::class)
class ArtistBioViewModelTest {
    private val fixture = CatalogueFixture()

    @After
    fun close() = fixture.close()

    @Test
    fun aCachedArtistStillShowsWithTheBackendDown() = runBlocking {
        val artists = fixture.artists()
        // Fetching once stores the artist, which is what the read after the server stops falls
        // back to.
        artists.getArtist(101, false)
        fixture.server.stop()
        // the cached copy alone: the failed fetch falls back to it
        assertEquals(listOf("Nova Reed"), artists.observeArtist(101).toList().map { it?.name })
        // 103 was never fetched, so with the server stopped nothing is found.
        assertNull(artists.getArtist(103, false))
    }

    @Test
    fun anArtistIsFoundByTheirName() = runBlocking {
        val artists = fixture.artists()
        assertEquals(102L, artists.findArtist("Kito Marsh")?.id)
        assertNull(artists.findArtist("Nobody"))
    }

    @Test
    fun aCachedArtistIsFollowedByTheBackendsDifferingCopyAndARecordOfAnotherVersionIsNotRead() = runBlocking {
        val artists = fixture.artists()
        val dao = fixture.db.artistDao()
        val old = """{"id":101,"name":"Nova Old","publicmeta":{"slug":"nova-reed"},"experiences":[]}"""
        // Saved with 1 in the first field, the cached record is emitted first and the backend's
        // differing copy follows it.
        dao.saveArtist(ArtistEntity(1, 101, 0, "nova-reed", old))
        assertEquals(listOf("Nova Old", "Nova Reed"), artists.observeArtist(101).toList().map { it?.name })
        // Saved again with 0 in the first field, the same JSON is not read: with the backend gone,
        // getArtist returns null.
        dao.saveArtist(ArtistEntity(0, 101, 0, "nova-reed", old))
        fixture.server.stop()
        assertNull(artists.getArtist(101, false))
    }
}
