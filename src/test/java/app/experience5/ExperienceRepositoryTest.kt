/*
 * Tests ExperienceRepository against the local BackendServer and database: loading and storing a
 * category, Studio filtering, offline start from stored data, forced versus unforced refresh,
 * playback-ordered sorts, and theme statistics that follow the engine cache. Some tests stop the
 * fixture's server and start another on the same port with an edited copy of the catalogue file.
 * They stop that server in finally so the port is free for the next test. refresh takes
 * categories, a force flag and a block, and returns the block's result after loading.
 */
package app.experience5

import app.experience.ExperienceCategory
import app.model.SortOrder
import app.download.DownloadTimestamp
import app.download.PlaybackTimestamp
import backend.BackendServer
import backend.Catalogue
import java.io.File
import java.net.URI
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The catalogue job through the real experience repository against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExperienceRepositoryTest {
    private val fixture = CatalogueFixture()

    @After
    fun close() = fixture.close()

    private val community = listOf(ExperienceCategory.Community)

    @Test
    fun loadsACategoryFromTheBackendStoresItAndSorts() = runBlocking {
        val repository = fixture.repository()
        // The first emission already holds all six ids, so observing a category is enough to load
        // it.
        val ids = repository.observeCategory(ExperienceCategory.Community).first()
        assertEquals(setOf(1001L, 1002L, 1003L, 1004L, 1005L, 1006L), ids.toSet())
        // loaded in title order, and the category's ids are kept in the local store
        assertEquals(
            listOf("Deep Focus", "Late Night Beats", "Morning Fog", "Night Drive", "Run Club", "Sunday Bass"),
            repository.experiences.map { it.title },
        )
        // Stored ids are keyed by the category's ordinal and come back in the same order as
        // emitted.
        assertEquals(ids.toList(), fixture.db.experienceDao().getCategoryExperienceIds(ExperienceCategory.Community.ordinal))
        val byBpm = repository.sortExperiences(repository.experiences, SortOrder.BpmHighToLow)
        // BpmHighToLow puts the highest first, 140 down to 70.
        assertEquals(listOf(140.0, 120.0, 95.0, 90.0, 80.0, 70.0), byBpm.map { it.bpm })
        assertEquals("Night Drive", repository.getExperience(1005, false).first()?.title)
    }

    @Test
    fun openingOneTabKeepsTheWholeCatalogueForTheOtherReadersAndMyStudioHoldsOnlyOwnedOnes() = runBlocking {
        // The original server is stopped first so the edited one can take its port.
        fixture.server.stop()
        val studio = File(BackendServer.CATALOGUE_FILE).readText()
            .replace("\"experienceId\": 1006,", "\"experienceId\": 1006, \"collection\": \"STUDIO\",")
        val server = BackendServer(Catalogue.parse(studio), URI(fixture.endpoint).port).start()
        try {
            val repository = fixture.repository()
            // AllStudio then holds only 1006.
            assertEquals(setOf(1006L), repository.observeCategory(ExperienceCategory.AllStudio).first().toSet())
            // a Studio experience the user doesn't own is not in My Studio
            assertEquals(emptySet<Long>(), repository.observeCategory(ExperienceCategory.MyStudio).first().toSet())
            // The rest of the catalogue stays readable from the same repository after a Studio tab
            // is opened.
            assertEquals("Night Drive", repository.getExperience(1005, false).first()?.title)
        } finally {
            server.stop()
        }
    }

    @Test
    fun withTheBackendDownTheStoredCatalogueAndTabsLoad() = runBlocking {
        // This first repository fills the database; the second, built after the server stops, must
        // read from it.
        fixture.repository().refresh(community, false) { }
        fixture.server.stop()
        val offline = fixture.repository()
        val titles = offline.refresh(community, false) { offline.experiences.map { it.title } }
        assertEquals(6, titles.size)
        assertTrue("Run Club" in titles)
        // and the tab its stored ids
        assertEquals(6, offline.observeCategory(ExperienceCategory.Community).first().size)
    }

    @Test
    fun aForcedRefreshReloadsFromTheBackendAndAnUnforcedOneKeepsWhatIsLoaded() = runBlocking {
        val repository = fixture.repository()
        repository.refresh(community, false) { }
        fixture.server.stop()
        // Renames Run Club in the new server's catalogue so the two refreshes can be told apart.
        val renamed = File(BackendServer.CATALOGUE_FILE).readText().replace("\"title\": \"Run Club\"", "\"title\": \"Run Club II\"")
        val server = BackendServer(Catalogue.parse(renamed), URI(fixture.endpoint).port).start()
        try {
            val titles = { repository.experiences.map { it.title } }
            // An unforced refresh keeps the title loaded before the server changed.
            assertTrue("Run Club" in repository.refresh(community, false, titles))
            // A forced refresh fetches the renamed title.
            assertTrue("Run Club II" in repository.refresh(community, true, titles))
        } finally {
            server.stop()
        }
    }

    @Test
    fun playedOrdersLeaveOutExperiencesNeverPlayed() = runBlocking {
        val repository = fixture.repository()
        val all = repository.refresh(community, false) { repository.experiences }
        fixture.playback.insertPlaybackStart(1003)
        Thread.sleep(5)
        fixture.playback.insertPlaybackStart(1006)
        // 1006 was played 5 ms after 1003; the four never-played ids are left out of both played
        // orders.
        assertEquals(listOf(1006L, 1003L), repository.sortExperiences(all, SortOrder.PlayedRecently).map { it.id })
        assertEquals(listOf(1003L, 1006L), repository.sortExperiences(all, SortOrder.PlayedLongAgo).map { it.id })
        // The Liked category yields the same two ids, latest first.
        assertEquals(listOf(1006L, 1003L), repository.observeCategory(ExperienceCategory.Liked).first().toList())
    }

    /** Theme counts come from the engine thread, which may take longer than the repository's 100 ms wait. */
    private suspend fun ExperienceRepository.statsBecome(id: Long, expected: ThemeSummary) =
        withTimeout(60_000) { while (getThemeStats(id) != expected) delay(20) }

    @Test
    fun themeStatsFollowTheEngineCacheAndTheUsersRemoval() = runBlocking {
        val repository = fixture.repository()
        fixture.engine.awaitInitialized()
        // Before caching, 1003 reports NoThemes with a total of 4.
        repository.statsBecome(1003, NoThemes(4))
        // the engine downloads the metadata, then the data
        fixture.engine.cacheExperience(1003, false, null)
        // After caching, 4 of 4 themes and the true flag.
        repository.statsBecome(1003, EnoughThemes(4, 4, true))
        val downloads = fixture.db.downloadDao()
        downloads.recordDownloadTimestamp(DownloadTimestamp(1003, Instant.ofEpochMilli(1000)))
        downloads.recordUpdateTimestamp(PlaybackTimestamp(1003, Instant.ofEpochMilli(2000)))
        // With the update timestamp (2000 ms) later than the download timestamp (1000 ms), the
        // stats read as NoThemes(4) again.
        assertEquals(NoThemes(4), repository.getThemeStats(1003))
    }
}
