/*
 * Tests the app's Room caches directly through their DAOs: experiences and their per-category id
 * lists, artists, and the app-version history written through VersionDaoWrapper. JUnit builds one
 * test instance per test method, so each test opens its own database with openAppDatabase and
 * closes it afterwards. The assertions check what reads return after overwrites, replacements and
 * deletes.
 */
package app.download

import app.experience.ExperienceSearchTree
import database.ArtistEntity
import fm.aimi.android.persistence.AimiRoomDatabase
import fm.aimi.android.persistence.openAppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import version.VersionDaoWrapper

@RunWith(RobolectricTestRunner::class)
class LocalCachesTest {
    private val db: AimiRoomDatabase = openAppDatabase()

    @After
    fun close() = db.close()

    @Test
    fun experienceAndArtistCachesStoreReplaceAndClear() = runBlocking {
        val experiences = db.experienceDao()
        experiences.saveExperience(ExperienceSearchTree(1, 11, 100, "calm", "{}"))
        // A second save for experience 11 under slug "calm" replaces the first: the slug lookup
        // returns only the later row, with 200 and the new JSON.
        experiences.saveExperience(ExperienceSearchTree(2, 11, 200, "calm", "{\"a\":1}"))
        assertEquals(ExperienceSearchTree(2, 11, 200, "calm", "{\"a\":1}"), experiences.getExperienceBySlug("calm"))
        experiences.replaceCategory(2, listOf(13, 11), 1)
        // The second call replaces category 2's ids, so 13 is dropped and 2 holds 11 and 12.
        // Category 3 gets 12 and is then deleted, so the concatenation is [11, 12] from 2 plus
        // nothing from 3.
        experiences.replaceCategory(2, listOf(11, 12), 2)
        experiences.replaceCategory(3, listOf(12), 2)
        experiences.deleteCategory(3)
        assertEquals(listOf(11L, 12L), experiences.getCategoryExperienceIds(2) + experiences.getCategoryExperienceIds(3))
        // Clearing all experiences must also empty the lookup by id 11 saved above.
        experiences.deleteAllExperiences()
        assertNull(experiences.getExperience(11))

        val artists = db.artistDao()
        artists.saveArtist(ArtistEntity(1, 21, 100, "ana", "{}"))
        // Same first field 1 and artist id 21, so the save with 300 replaces the one with 100.
        artists.saveArtist(ArtistEntity(1, 21, 300, "ana", "{\"b\":2}"))
        assertEquals(ArtistEntity(1, 21, 300, "ana", "{\"b\":2}"), artists.getArtist(21))
    }

    @Test
    fun versionHistoryKeepsThePreviousVersion() = runBlocking {
        val history = VersionDaoWrapper(db.versionDao())
        history.updateAppVersionHistory("4.5.1")
        history.updateAppVersionHistory("4.5.2")
        // Saving 4.5.2 a second time must not move 4.5.2 into the previous slot, so getVersions
        // still yields 4.5.2 current and 4.5.1 previous.
        history.updateAppVersionHistory("4.5.2")
        assertEquals("4.5.2" to "4.5.1", db.versionDao().getVersions())
    }
}
