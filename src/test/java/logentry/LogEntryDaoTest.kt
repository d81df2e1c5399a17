/*
 * Writes three log rows through the app database's log DAO and checks that entriesAfter pages by
 * uid with a row limit. It then runs LogcatManager.deleteOldLogs with a cut-off of epoch
 * millisecond 200 and checks which rows and zip files in the external files directory remain.
 */
package logentry

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.logs.LogEntry
import app.logs.LogcatManager
import java.time.Instant
import logs.LogPersistence
import fm.aimi.android.persistence.openAppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On a bare application: the app's own start deletes the day-old entries this test writes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogEntryDaoTest {
    @Test
    fun exportsAfterTheLastUidAndDeletesOldEntriesAndFiles() = runBlocking {
        val db = openAppDatabase()
        val logs = db.logDao()
        // uid 0 lets the autoincrement key assign one, so the rows get increasing uids in insert
        // order.
        for (time in listOf(100L, 200L, 300L)) logs.insert(LogEntry(0, time, 4, "Amos", "at $time", null))
        val all = logs.entriesAfter(0, 2000)
        // After the first row's uid, only the 200 and 300 rows come back; a limit of 1 then caps
        // the result at one row.
        assertEquals(listOf("at 200", "at 300"), logs.entriesAfter(all.first().uid.toLong(), 2000).map { it.message })
        assertEquals(1, logs.entriesAfter(0, 1).size)
        val dir = ApplicationProvider.getApplicationContext<Context>().getExternalFilesDir(null)!!
        // The files' modified times are set to 100 and 300 ms, one on each side of the 200
        // cut-off.
        val oldZip = dir.resolve("aimi-logs-100.zip").apply { writeText("x"); setLastModified(100) }
        val newZip = dir.resolve("aimi-logs-300.zip").apply { writeText("x"); setLastModified(300) }
        LogcatManager(ApplicationProvider.getApplicationContext(), LogPersistence(logs)).deleteOldLogs(Instant.ofEpochMilli(200))
        // Only the 300 row remains, so the rows at 100 and at exactly 200 are both deleted.
        assertEquals(listOf(300L), logs.entriesAfter(0, 2000).map { it.timestamp })
        // and the exports older than the cut-off
        assertEquals(false to true, oldZip.exists() to newZip.exists())
        db.close()
    }
}
