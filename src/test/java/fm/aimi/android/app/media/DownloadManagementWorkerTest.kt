package fm.aimi.android.app.media

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.download.DownloadTimestamp
import app.preferences.StorageControlSetting
import auth.FeatureProvider
import auth.SignInSteps
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.persistence.openAppDatabase
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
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
        db.close()
        System.clearProperty("aimi.catalogue")
    }

    /** A catalogue whose experiences take 1.1 GiB each once downloaded (1 MiB per theme). */
    private fun bigCatalogue(): File = File(app.cacheDir, "catalogue.json").apply {
        val experiences = (1..4).joinToString(",") { n ->
            """{"experienceId": $n, "title": "E$n", "themes": [${(1..1126).joinToString(",")}]}"""
        }
        writeText("""{"categories": [], "artists": [], "experiences": [$experiences]}""")
    }

    private fun params(): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        )
    }

    @Test
    fun withStorageManagementOnTheOldestPlayedDownloadsGoUntilUnder3GiB() = runBlocking {
        System.setProperty("aimi.catalogue", bigCatalogue().path)
        val source = engineSource(app)
        val engine: ShadowAmosNative = Shadow.extract(source.nativeModule)
        awaitEngine(source)
        val persistence = PlaybackDaos(db.playbackDao(), db.playbackModifierDao())
        for (id in 1L..3L) {
            // Downloaded earlier: the engine holds its data.
            engine.metadataCached += id
            engine.dataCached += id
            persistence.insertPlaybackStart(id)
            db.downloadDao().recordDownloadTimestamp(DownloadTimestamp(id, java.time.Instant.now()))
        }
        val prefs = MemoryPreferences().apply { write(StorageControlSetting.DEFAULT, true) }
        val worker = DownloadManagementWorker(
            app, params(), source, persistence, FeatureProvider(app, prefs, SignInSteps.authManager(app)), prefs,
        )

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals(setOf(2L, 3L), engine.dataCached.toSet())
    }
}
