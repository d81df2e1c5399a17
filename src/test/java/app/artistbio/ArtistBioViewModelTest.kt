package app.artistbio

import app.experience5.CatalogueFixture
import kotlinx.coroutines.flow.first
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
        artists.getArtist(101, false)
        fixture.server.stop()
        assertEquals("Nova Reed", artists.observeArtist(101).first()?.name)
        assertNull(artists.getArtist(103, false))
    }
}
