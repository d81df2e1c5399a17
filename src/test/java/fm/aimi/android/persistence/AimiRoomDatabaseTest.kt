/*
 * Checks the app's Room database file, "aimi-app-db", for its schema version and tables, both when
 * it is created new and when it is opened over a hand-made version-1 file. openAppDatabase is also
 * used by other tests, so they all open the same file the same way. Each test stores the database
 * it opens in a nullable field so that the @After method can close it.
 */
package fm.aimi.android.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.download.DownloadTimestamp
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Opens the app database as the DI code builds it. */
internal fun openAppDatabase(): AimiRoomDatabase =
    Room.databaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AimiRoomDatabase::class.java, "aimi-app-db").build()

/** On a bare application: the app's own start (AimiApp) would open this database first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AimiRoomDatabaseTest {
    private var database: AimiRoomDatabase? = null

    @After
    fun close() {
        database?.close()
    }

    // Reads table names from sqlite_master. Room and SQLite add their own tables, such as
    // room_master_table, so callers check containsAll rather than equality.
    private fun tables(db: AimiRoomDatabase): Set<String> =
        db.query("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
            buildSet { while (c.moveToNext()) add(c.getString(0)) }
        }

    @Test
    fun newDatabaseIsCreatedAtVersion8AndReopens() {
        // Opening and closing once first means the second open finds an existing file, so the test
        // covers reopening as well as creation.
        openAppDatabase().close()
        val db = openAppDatabase().also { database = it }
        // Room opens the file lazily; asking for writableDatabase forces the open, after which
        // version is the one Room set.
        assertEquals(8, db.openHelper.writableDatabase.version)
        assertTrue(tables(db).containsAll(EXPECTED_TABLES))
    }

    @Test
    fun versionOneDatabaseMigratesToVersion8WithItsRows() {
        // getDatabasePath gives the same path Room uses for this name, so openAppDatabase opens
        // the hand-made file.
        val file = ApplicationProvider.getApplicationContext<Context>().getDatabasePath("aimi-app-db")
        file.parentFile!!.mkdirs()
        // Builds a version-1 file by hand with one log row and its own room_master_table row;
        // setting version writes SQLite's user_version, from which Room chooses the migrations
        // from 1 to 8.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `log_entry` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `tag` TEXT, `message` TEXT NOT NULL, `error` TEXT)")
            old.execSQL("INSERT INTO log_entry (timestamp, priority, tag, message, error) VALUES (?, ?, ?, ?, ?)", arrayOf<Any?>(1000L, 4, "Amos", "engine started", null))
            old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            old.execSQL("INSERT INTO room_master_table (id, identity_hash) VALUES (?, ?)", arrayOf<Any?>(42, "version-1-hash"))
            old.version = 1
        }
        val db = openAppDatabase().also { database = it }
        runBlocking {
            // The row written at version 1 survives the upgrade, and the download table, absent
            // from the version-1 file, accepts a row and returns its time.
            val logs = db.logDao().entriesAfter(0, 2000)
            assertEquals(listOf("engine started"), logs.map { it.message })
            db.downloadDao().recordDownloadTimestamp(DownloadTimestamp(3L, Instant.ofEpochMilli(5000)))
            assertEquals(Instant.ofEpochMilli(5000), db.downloadDao().getEntry(3L)!!.loadedTime)
        }
        assertEquals(8, db.openHelper.writableDatabase.version)
        assertTrue(tables(db).containsAll(EXPECTED_TABLES))
    }

    private companion object {
        /**
         * Room's own tables aren't listed, so this is a subset of what tables() returns.
         */
        val EXPECTED_TABLES = setOf(
            "log_entry", "download", "playback", "version_history", "serialized_experience",
            "serialized_artist", "playback_modifier", "experience_category_query",
        )
    }
}
