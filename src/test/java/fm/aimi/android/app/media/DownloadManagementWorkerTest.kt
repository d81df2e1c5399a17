/*
 * Runs DownloadManagementWorker.doWork directly, with parameters made from WorkManager's default
 * worker factory, against a catalogue file named by the aimi.catalogue system property. The
 * ShadowAmosNative shadow stands for the engine's downloaded data and the database from
 * openAppDatabase holds playback starts and download timestamps. The test fills both, turns
 * storage control on and checks which downloads remain.
 */
package fm.aimi.android.app.media

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import app.download.DownloadTimestamp
import app.preferences.StorageControlSetting
import auth.FeatureProvider
import auth.SignInSteps
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.app.driver.workerParameters
import fm.aimi.android.persistence.openAppDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import playback.store.PlaybackDaos

/** The periodic download clean-up, run as WorkManager runs a worker. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagementWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db = openAppDatabase()

    @After
    fun close() {
        // The property is cleared so later tests in this JVM do not read this catalogue.
        db.close()
        System.clearProperty("aimi.catalogue")
    }

    /** A catalogue whose experiences take 1.1 GiB each once downloaded (1 MiB per theme). */
    private fun bigCatalogue(): File = File(app.cacheDir, "catalogue.json").apply {
        // 1126 themes at 1 MiB each is 1126 MiB, about 1.1 GiB per experience, so four of them
        // hold about 4.4 GiB.
        val experiences = (1..4).joinToString(",") { n ->
            """{"experienceId": $n, "title": "E$n", "themes": [${(1..1126).joinToString(",")}]}"""
        }
        writeText("""{"categories": [], "artists": [], "experiences": [$experiences]}""")
    }

    @Test
    fun withStorageManagementOnTheOldestPlayedDownloadsGoUntilUnder3GiB() = runBlocking {
        // Set first, so the source built next can find the catalogue through it.
        System.setProperty("aimi.catalogue", bigCatalogue().path)
        val source = engineSource(app)
        val engine: ShadowAmosNative = Shadow.extract(source.nativeModule)
        awaitEngine(source)
        val persistence = PlaybackDaos(db.playbackDao(), db.playbackModifierDao())
        // Playback starts are inserted in id order, so 1 is the oldest played; three played
        // experiences make about 3.3 GiB, over the 3 GiB limit.
        for (id in 1L..3L) {
            // Downloaded earlier: the engine holds its data.
            engine.metadataCached += id
            engine.dataCached += id
            persistence.insertPlaybackStart(id)
            db.downloadDao().recordDownloadTimestamp(DownloadTimestamp(id, java.time.Instant.now()))
        }
        // Downloaded but never played: neither counted nor removed.
        engine.metadataCached += 4L
        engine.dataCached += 4L
        db.downloadDao().recordDownloadTimestamp(DownloadTimestamp(4L, java.time.Instant.now()))
        // Writing true to StorageControlSetting.DEFAULT turns storage management on.
        val prefs = MemoryPreferences().apply { write(StorageControlSetting.DEFAULT, true) }
        val worker = DownloadManagementWorker(
            app, workerParameters(WorkerFactory.getDefaultWorkerFactory()), source, persistence, FeatureProvider(app, prefs, SignInSteps.authManager(app)), prefs,
        )

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // Removing only 1 leaves about 2.2 GiB counted, under 3 GiB, so 2 and 3 stay; 4 was never
        // played and stays too.
        assertEquals(setOf(2L, 3L, 4L), engine.dataCached.toSet())
    }
}
