/*
 * Drives AmosDataSource through its engine jobs under Robolectric and reads what reached the
 * native module through the ShadowAmosNative extracted from it. Each test instance builds one
 * source over the app's files folder, an in-memory preferences store, a SessionRecorder that seeds
 * the database from a bundled zip, and a ScriptModuleManager. Most tests go through run, which
 * waits for the source's start and for the engine's callback to be set before the test body, all
 * under one 60 s timeout. Messages the engine sends back are caught with next, which subscribes to
 * the output flow before the action that makes them.
 */
package app.amos.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import version.StoredVersion
import app.amos.version.VersionPersistence
import app.download.DownloadDaoWrapper
import app.preferences.AimiPreferences
import app.preferences.GraphQLEndpointSetting
import app.preferences.LongSetting
import app.preferences.PostgrestEndpointSetting
import app.preferences.Preference
import app.preferences.StringSetting
import java.util.concurrent.ConcurrentHashMap
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.persistence.openAppDatabase
import fm.aimi.data.amos.models.AmosExperience
import fm.aimi.data.amos.models.AmosPlayState
import fm.aimi.data.amos.models.AmosScoreStartMessage
import fm.aimi.data.amos.models.AmosTrack
import fm.aimi.data.amos.models.AmosUserFaderChangedMessage
import fm.aimi.data.amos.models.DroidAmosRecordingStateMessage
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** Each engine job through the real app/amos/data classes against the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
class AmosDataSourceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = MemoryPreferences()
    /**
     * The database file that SessionRecorder seeds on start; later tests check it, seed it again,
     * or hand it to a second source.
     */
    private val dbFile = File(context.filesDir, "aimi_rex.db")
    /**
     * JUnit makes a new instance for each test, so each test gets its own source; its start is
     * awaited through awaitInitialized before any engine call.
     */
    private val source = AmosDataSource(
        context.filesDir.path, "app-version", NoVersion, prefs,
        SessionRecorder({ context.assets.open("amos-client-cache.zip") }, dbFile),
        scripts.ScriptModuleManager(context),
    )
    /**
     * The shadow keeps what the source passed to the native module and what it cached, and the
     * assertions read those fields.
     */
    private val engine: ShadowAmosNative = Shadow.extract(source.nativeModule)

    /** The settings in memory (the DataStore file outlives a test's files folder). */
    private class MemoryPreferences : AimiPreferences {
        // One MutableStateFlow per preference, made on the first read or write, so observers and
        // writers of the same preference share a single flow.
        private val values = ConcurrentHashMap<Preference<*>, MutableStateFlow<Any?>>()

        // The flow starts at the default of a LongSetting, or else at the default of the
        // preference cast as a StringSetting.
        private fun state(pref: Preference<*>) = values.getOrPut(pref) {
            MutableStateFlow(if (pref is LongSetting) pref.defaultValue else (pref as StringSetting).defaultValue)
        }

        // The cast is unchecked: the map holds Any? flows, and the caller's T is assumed to match
        // what write stored.
        @Suppress("UNCHECKED_CAST")
        override fun <T> observe(pref: Preference<T>): Flow<T> = state(pref) as Flow<T>

        // state returns the shared flow, so a write reaches every observer of the same preference
        // at once.
        override fun write(setting: Preference<*>, value: Any?) {
            state(setting).value = value
        }
    }

    /**
     * Reads no stored version and records nothing, which the first test treats as a clean start.
     */
    private object NoVersion : VersionPersistence {
        override suspend fun updateAppVersionHistory(version: String) = Unit
        override suspend fun read(): StoredVersion? = null
    }

    /**
     * The block runs only after initialization and once engine.callback is set; the 60 s timeout
     * covers both that wait and the block.
     */
    private fun <T> run(block: suspend CoroutineScope.() -> T): T = runBlocking {
        source.awaitInitialized()
        withTimeout(60_000) { eventually { engine.callback != null }; block() }
    }

    /**
     * Polls every 10 ms with no limit of its own; the timeout in run bounds it.
     */
    private suspend fun eventually(condition: () -> Boolean) {
        while (!condition()) delay(10)
    }

    /**
     * The collector starts in async before the action and gets 20 ms to subscribe, so a message
     * sent during the action is already being watched for; first then returns the first message of
     * type T.
     */
    private suspend inline fun <reified T> CoroutineScope.next(flow: Flow<*>, crossinline action: suspend () -> Unit): T {
        val message = async { flow.filterIsInstance<T>().first() }
        delay(20)
        action()
        return message.await()
    }

    @Test
    fun startCopiesModulesSeedsTheDatabaseAndCreatesTheEngineFromTheSettings() = run {
        // The module copy and the database seed happen during the start that run awaits, so both
        // files already exist here.
        assertEquals(
            context.assets.open("modules/inlined/core.aimi").readBytes().toList(),
            File(context.filesDir, "modules/core.aimi").readBytes().toList(),
        )
        assertTrue(dbFile.exists())
        assertEquals(File(context.filesDir, "modules").path, engine.modulesDir)
        assertEquals(context.filesDir.path, engine.workingDir)
        assertEquals(GraphQLEndpointSetting.DEFAULT.defaultValue, engine.motherEndpoint)
        assertEquals(PostgrestEndpointSetting.DEFAULT.defaultValue, engine.graphQlEndpoint)
        assertEquals(512 to 256, engine.capacityFrames to engine.callbackFrames)
        // No stored app version: a clean start.
        assertTrue(engine.dropDbOnMigrate)
        // The next start, after an earlier version ran: a module the app no longer bundles is gone, and the engine keeps its database.
        val stale = File(context.filesDir, "modules/old.aimi").apply { writeText("old") }
        // Delegates all of VersionPersistence to NoVersion except read, which now reports an
        // earlier app version.
        val earlier = object : VersionPersistence by NoVersion {
            override suspend fun read() = StoredVersion("4.5.1")
        }
        // The recorder's opener throws if called, so this second start finds the database already
        // seeded and never opens the zip.
        val next = AmosDataSource(context.filesDir.path, "app-version", earlier, prefs, SessionRecorder({ error("not opened") }, dbFile), scripts.ScriptModuleManager(context))
        next.awaitInitialized()
        assertFalse("the earlier run's module", stale.exists())
        // With a stored version the engine is told not to drop its database on migrate, the
        // opposite of the clean start above.
        assertFalse("the database dropped", Shadow.extract<ShadowAmosNative>(next.nativeModule).dropDbOnMigrate)
    }

    @Test
    fun databaseSeedSkipsAnExistingFileAndFailsOnAnEmptyZip() = runBlocking {
        source.awaitInitialized()
        // The start seeded the file: a second seed leaves it as it is.
        assertEquals(false, SessionRecorder({ error("not opened") }, dbFile).restoreCachedDatabase().getOrThrow())
        // A 22-byte array with its first four bytes set, given as the zip; restoreCachedDatabase
        // returns it as a failed result carrying the message below instead of throwing.
        val emptyZip = ByteArray(22).also { it[0] = 0x50; it[1] = 0x4b; it[2] = 5; it[3] = 6 }
        val empty = SessionRecorder({ emptyZip.inputStream() }, File(context.filesDir, "other.db"))
        assertEquals("ZIP file is empty or invalid", empty.restoreCachedDatabase().exceptionOrNull()?.message)
    }

    @Test
    fun cachingAnExperienceCachesItsMetadataThenItsDataAndTheListsTheirs() = run {
        // The first call returns false while the data is cached afterwards; once 1001's data is
        // in, the same call returns true.
        assertFalse(source.cacheExperience(1001, false, null))
        eventually { 1001L in engine.dataCached }
        assertTrue(source.cacheExperience(1001, false, null))
        source.cacheExperienceList(null)
        source.cacheArtistList(null)
        assertTrue(engine.experienceListCached && engine.artistListCached)
    }

    @Test
    fun aFailedMetadataResultCachesNoData() = run {
        // The 1.5 s delay gives any later caching step time to run before both caches are checked
        // as empty.
        source.cacheExperience(4242, false, null)
        delay(1_500)
        assertTrue(engine.dataCached.isEmpty() && engine.metadataCached.isEmpty())
    }

    @Test
    fun selectPlayPauseWithFadeAndFollowThePlayState() = run {
        source.selectExperience(1002)
        assertEquals(1002L, source.observeState().value)
        source.play()
        assertEquals(AmosPlayState.Playing, source.getPlaybackFlow().first())
        // The 1.5 s fade reaches the engine in milliseconds, as 1500.
        source.pauseWithFade(1.5.seconds)
        assertEquals(1500L, engine.lastFadeOutMillis)
        assertFalse(source.isPlaying())
        source.play()
        source.pause()
        // No fade given: the engine is told -1.
        assertEquals(-1L, engine.lastFadeOutMillis)
    }

    @Test
    fun thumbsReachTheEngine() = run {
        source.trackThumbsUp(AmosTrack.Bass)
        source.trackThumbsDown(AmosTrack.Vocals)
        source.systemThumbsUp()
        source.systemThumbsDown()
        source.scoreThumbsUp()
        source.scoreThumbsDown()
        // Track thumbs are recorded with a number that differs by track (1 for Bass, 8 for Vocals
        // here), while system and score thumbs carry only their sign.
        assertEquals(listOf("track+1", "track-8", "system+", "system-", "score+", "score-"), engine.thumbs)
    }

    @Test
    fun tempoWarpAndUserFadersReadAndRamp() = run {
        source.setTempoWarp(-6.0)
        assertEquals(-6.0, engine.tempo, 0.0)
        // scheduleTrack takes 4.0 as its last argument; the changed message carries the target
        // 0.25, and getUserFaderValue then reads back the same value.
        val changed = next<AmosUserFaderChangedMessage>(source.outputFlow) { source.scheduleTrack(AmosTrack.Pads, 0.25, 4.0) }
        assertEquals(AmosTrack.Pads to 0.25, changed.track to changed.value)
        assertEquals(0.25, source.getUserFaderValue(AmosTrack.Pads), 0.0)
    }

    @Test
    fun recordToAFileStopAndReadTheState() = run {
        val file = File(context.cacheDir, "take.wav")
        // The Running state message and the created file both come from startRecording before
        // stopRecording is called.
        val started = next<DroidAmosRecordingStateMessage>(source.outputFlow) { source.startRecording(file, 30.seconds) }
        assertEquals(RecordingState.Running, started.state)
        assertEquals(RecordingState.Running, source.getRecordingState())
        assertTrue(file.exists())
        source.stopRecording()
        assertEquals(RecordingState.Stopped, source.getRecordingState())
    }

    @Test
    fun rmsLevelsStreamWhileCollectedAndMessagesAreStampedWithTheScoreSession() = run {
        val experience = MutableStateFlow<AmosExperience?>(AmosExperience(experienceId = 1003))
        // Every session this monitor opens takes its name from the lambda, so each session id
        // pairs the current experience id with "session-1".
        val monitor = AmosScoreMonitor(source, experience) { "session-1" }
        source.selectExperience(1003)
        delay(100)
        source.play()
        val session = monitor.sessionId.filterNotNull().first()
        assertEquals(ScoreSessionId(1003, "session-1"), session)
        assertEquals(session, monitor.observe(AmosScoreStartMessage::class).first().scoreSessionId)

        // Collecting observeLevel turns the engine's level stream on; first stops the collection,
        // after which the engine's rms rate goes back to null.
        val level = source.observeLevel(60.0).first()
        assertEquals(listOf(0.5, 0.5), level.rmsValues.take(2))
        eventually { engine.rmsRate == null }

        // A score stop ends the session; a change of experience drops the next one.
        source.pause()
        eventually { monitor.sessionId.value == null }
        source.play()
        monitor.sessionId.filterNotNull().first()
        // Switching the experience flow to 1004 while 1003 plays clears the session just opened.
        experience.value = AmosExperience(experienceId = 1004)
        eventually { monitor.sessionId.value == null }
    }

    @Test
    fun loginTokenSetAndClear() = run {
        source.setLoginToken("token-1")
        // The decryption password sent with the token is the app version string the source was
        // built with.
        assertEquals("token-1" to "app-version", engine.token to engine.decryptionPassword)
        source.clearLoginToken()
        assertNull(engine.token)
    }

    @Test
    fun diskUsageUnloadCleanAndLocalThemeCount() = run {
        source.cacheExperience(1001, false, null)
        source.cacheExperience(1006, false, null)
        eventually { engine.dataCached.size == 2 }
        // Sizes are in bytes: 3 × 1,048,576 = 3,145,728 for 1001 and 4 × 1,048,576 = 4,194,304 for
        // 1006.
        assertEquals(mapOf(1001L to 3 * 1_048_576L, 1006L to 4 * 1_048_576L), source.experienceSizes())
        val count = source.getLocalThemeCount(1006)!!
        assertEquals(4L to 4L, count.themeCount to count.downloadedThemeCount)

        // Unloading without cleanDb still drops the experience from the sizes.
        source.unloadExperience(1001, cleanDb = false)
        assertEquals(setOf(1006L), source.experienceSizes().keys)
        source.unloadExperience(1006, cleanDb = true)
        assertTrue(source.experienceSizes().isEmpty())
        source.cacheExperience(1002, false, null)
        // cleanDb empties the cached metadata; getLocalThemeCount still returns a count for 1006,
        // with zero downloaded.
        source.cleanDb()
        assertTrue(engine.metadataCached.isEmpty())
        assertEquals(0L, source.getLocalThemeCount(1006)!!.downloadedThemeCount)
    }

    @Test
    fun loadAndUnloadThroughTheTimestampingRepositoryRecordTheirTimes() = run {
        val db = openAppDatabase()
        val downloads = DownloadDaoWrapper(db.downloadDao())
        // TimestampingRepository wraps the source and writes load and unload times to the download
        // table.
        val repository: PlaybackRepository = TimestampingRepository(source, downloads)
        // the names the player (caching) and the worker and info sheet (unloading) call
        repository.cacheExperience(1005, true, null)
        eventually { 1005L in engine.dataCached }
        val loaded = downloads.downloadDao.getEntry(1005)!!
        assertNull(loaded.unloadedTime)
        repository.unloadExperience(1005)
        assertTrue(engine.dataCached.isEmpty())
        // The unload time is compared with the load time from the same entry read before the
        // unload.
        assertTrue(downloads.downloadDao.getEntry(1005)!!.unloadedTime!! >= loaded.loadedTime)
        db.close()
    }
}
