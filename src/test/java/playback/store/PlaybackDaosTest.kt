/*
 * Runs the playback persistence over a real app database under Robolectric, checking the playback
 * history, modifier storage, the active-experience query and clearing, and that modifier rows of
 * an unknown type are dropped when read.
 */
package playback.store

import app.download.DownloadTimestamp
import app.download.PlaybackTimestamp
import fm.aimi.android.persistence.AimiRoomDatabase
import fm.aimi.android.persistence.openAppDatabase
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackDaosTest {
    private val db: AimiRoomDatabase = openAppDatabase()

    /** As the DI code builds it. */
    private val persistence = PlaybackDaos(db.playbackDao(), db.playbackModifierDao())

    @After
    fun close() = db.close()

    @Test
    fun keepsPlaybackHistoryAndModifiers() = runBlocking {
        val first = persistence.insertPlaybackStart(7)
        persistence.insertPlaybackEnded(first)
        persistence.insertPlaybackStart(9)
        // Only the newest start counts: experience 9 was started after 7, and the id comes back as
        // text.
        assertEquals("9", persistence.getLastExperiencesId())
        // Ending the first playback must have written a positive end time to its row, which is
        // read here with raw SQL.
        val endTime = db.query("SELECT playbackEndTime FROM playback WHERE playbackId = ?", arrayOf(first)).use { it.moveToFirst(); it.getLong(0) }
        assertTrue(endTime > 0)

        persistence.saveModifier(7, Tempo(2.5))
        // Saving the same modifier type again for an experience replaces the earlier value rather
        // than adding a second row.
        persistence.saveModifier(7, Tempo(-1.0))
        assertEquals(listOf(Tempo(-1.0)), persistence.getModifiers(7).first())

        db.downloadDao().recordDownloadTimestamp(DownloadTimestamp(7, Instant.ofEpochMilli(10)))
        db.downloadDao().recordDownloadTimestamp(DownloadTimestamp(9, Instant.ofEpochMilli(10)))
        db.downloadDao().recordUpdateTimestamp(PlaybackTimestamp(9, Instant.ofEpochMilli(20)))
        // Experience 9 has an update timestamp after its download and experience 7 has only a
        // download, and only 7 is expected back.
        assertEquals(listOf(7L), ActiveExperienceIdsQuery(persistence))

        persistence.clearAll()
        assertNull(persistence.getLastExperiencesId())
        assertEquals(emptyList<PlaybackSetting>(), persistence.getModifiers(7).first())
    }

    @Test
    fun modifierRowOfUnknownTypeIsLeftOut() = runBlocking {
        persistence.saveModifier(4, Tempo(3.0))
        // Writes a row straight through SQL with a modifierType value that the reader is not
        // expected to map, so it must be skipped while the known Tempo row stays.
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO playback_modifier (experienceId, modifierType, modifierValue) VALUES (?, ?, ?)", arrayOf<Any?>(4L, 5L, "x"),
        )
        assertEquals(listOf(Tempo(3.0)), persistence.getModifiers(4).first())
    }
}
