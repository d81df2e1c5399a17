package app.artistbio

import app.experience5.CatalogueFixture
import app.experience5.awaitWithMainLooper
import kotlinx.coroutines.flow.filterNotNull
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
    fun showsTheArtistWithTheirExperiences() {
        val viewModel = ArtistBioViewModel(fixture.artists(), fixture.repository())
        viewModel.experienceIdFlow.value = 102
        val artist = awaitWithMainLooper { viewModel.uiState.filterNotNull().first() }
        assertEquals("Kito Marsh", artist.name)
        assertEquals("Kito Marsh builds warm downtempo beats with deep bass lines.", artist.bio)
        val experiences = awaitWithMainLooper { viewModel.experiences.first() }
        assertEquals(listOf("Late Night Beats", "Sunday Bass"), experiences.map { it.title })
    }

    @Test
    fun aCachedArtistStillShowsWithTheBackendDown() = runBlocking {
        val artists = fixture.artists()
        artists.getArtist(101, false)
        fixture.server.stop()
        assertEquals("Nova Reed", artists.observeArtist(101).first()?.name)
        assertNull(artists.getArtist(103, false))
    }
}
