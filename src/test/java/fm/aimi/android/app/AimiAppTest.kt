package fm.aimi.android.app

import androidx.activity.ComponentActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.SingletonComponent
import app.preferences.DatabaseHolder
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import fm.aimi.android.app.driver.AppStart
import fm.aimi.android.app.media.awaitTrue

/** The app's start: AimiApp.onCreate as Robolectric runs it, with its application component. */
@RunWith(RobolectricTestRunner::class)
class AimiAppTest {
    private val app: AimiApp = AppStart.start()

    @Test
    fun startRecordsTheVersionAndSchedulesDownloadManagement() = runBlocking {
        // injected from the application component
        assertSame((app.generatedComponent() as SingletonComponent).aimiPreferences.get(), app.aimiPreferences)
        // the version this install runs is in the version history
        val db = ((app.generatedComponent() as SingletonComponent).serviceProvider.get() as DatabaseHolder).database
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "4.5.2+373"
        assertEquals(installed, db.versionDao().getVersions()?.first)
        // the periodic download management, on charge and with battery not low
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ManageDownloads").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(work.constraints.requiresCharging() && work.constraints.requiresBatteryNotLow())
        assertTrue(Firebase.analytics.events.any { it.name == "app_work_manager_scheduled" })
    }

    @Test
    fun theCrashReportKeepsWarningsAndTimesTheLastPauseAndAnUncaughtException() {
        // a warning logged anywhere goes to the crash report's log
        awaitTrue("the warning in the crash report") { Timber.w("disk almost full"); "disk almost full" in Firebase.crashlytics.logs }
        val keys = Firebase.crashlytics.customKeys
        // the start's time and the free storage, set at start
        assertTrue(keys.keys.containsAll(listOf("application_start_millisecond", "storage_space_available_files", "storage_space_available_external")))
        keys.remove("last_entered_background_millisecond")
        keys.remove("uncaught_exception_millisecond")
        // an activity of the app paused: the app went to the background then
        Robolectric.buildActivity(ComponentActivity::class.java).setup().pause()
        assertTrue("last_entered_background_millisecond" in keys)
        // an exception no one caught, on any thread, is timed before it is handed on
        Thread { throw IllegalStateException("uncaught") }.apply { start(); join() }
        assertTrue("uncaught_exception_millisecond" in keys)
    }
}
