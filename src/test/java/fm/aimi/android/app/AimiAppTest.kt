package fm.aimi.android.app

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.SingletonComponent
import app.preferences.DatabaseHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import fm.aimi.android.app.driver.AppStart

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
    }
}
