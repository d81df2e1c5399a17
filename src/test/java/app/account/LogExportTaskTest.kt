/*
 * Runs LogExportTask against a real view model and database and checks the UI event it posts. The
 * first test seeds one log row, runs the export to the end, then opens the zip named by the posted
 * file URI from the external files folder, using the password from resources, and checks its
 * entries and the CSV row. The second runs the task in a scope whose job is already cancelled and
 * checks that the event stays at LogExportInProgress. Both tests wait for the engine before
 * building the view model, and both close the apollo client and database at the end.
 */
package app.account

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.logs.LogEntry
import auth.SignInSteps
import fm.aimi.android.app.media.awaitEngine
import fm.aimi.android.app.media.engineSource
import fm.aimi.android.app.R
import fm.aimi.android.persistence.openAppDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogExportTaskTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun logsAreExportedAsAnEncryptedZipSharedThroughTheFileProvider() = runBlocking {
        val database = openAppDatabase()
        // recent: the app's start deletes entries older than a day
        val time = System.currentTimeMillis()
        // The entry is built with id 0, yet the CSV check below expects 1 in the first column, so
        // the fresh database is expected to give it the first generated id.
        database.logEntryDao().insert(LogEntry(0, time, 6, "Player", "Engine stopped, restarting", null))
        awaitEngine(engineSource(app))
        val apollo = AccountSteps.apollo()
        val viewModel = AccountSteps.viewModel(app, SignInSteps.authManager(app), database, apollo)

        LogExportTask(viewModel).invoke(this)

        // The file URI is named only by a Loaded event, so any other event fails here before the
        // zip is read.
        val uri = (viewModel.getUiEvents().value as Loaded).fileUri!!
        assertEquals("fm.aimi.android.app.fileprovider", uri.authority)
        val zip = ZipFile(File(app.getExternalFilesDir(null), uri.lastPathSegment!!), app.getString(R.string.log_export_password).toCharArray())
        assertTrue(zip.isEncrypted)
        assertEquals(listOf("amos.log", "logcat.log", "db-logs.csv"), zip.fileHeaders.map { it.fileName })
        val csv = zip.getInputStream(zip.getFileHeader("db-logs.csv")).bufferedReader().readText()
        // The message holds a comma, so the CSV quotes it, and the match ends at the comma before
        // the last field, which the entry leaves null.
        assertTrue(csv, csv.contains("1,$time,6,Player,\"Engine stopped, restarting\","))
        assertTrue(zip.getInputStream(zip.getFileHeader("amos.log")).bufferedReader().readText().isNotEmpty())
        apollo.close()
        database.close()
    }

    @Test
    fun aCancelledExportPostsNoResult() = runBlocking {
        val database = openAppDatabase()
        awaitEngine(engineSource(app))
        val apollo = AccountSteps.apollo()
        val viewModel = AccountSteps.viewModel(app, SignInSteps.authManager(app), database, apollo)
        // as cancelLogExport leaves it: the export's job cancelled while it zips
        val cancelled = CoroutineScope(Job().apply { cancel() })

        // runCatching turns the thrown CancellationException into a value; left uncaught, it would
        // end the runBlocking body before the event check below.
        assertTrue(runCatching { LogExportTask(viewModel).invoke(cancelled) }.exceptionOrNull() is CancellationException)

        // The event left at LogExportInProgress shows that the cancelled task posted no Loaded
        // result.
        assertEquals(LogExportInProgress, viewModel.getUiEvents().value)
        apollo.close()
        database.close()
    }
}
