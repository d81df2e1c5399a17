package app.amos.data

import android.util.Log
import app.amos.context.AppContext
import app.preferences.AimiPreferences
import app.preferences.AudioBufferCapacity
import app.preferences.AudioFramesPerCallback
import app.preferences.GraphQLEndpointSetting
import app.preferences.PostgrestEndpointSetting
import app.amos.version.VersionPersistence
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.launchdarkly.sdk.android.E_2
import fm.aimi.amos.AmosNative
import fm.aimi.data.amos.models.AmosCacheExperienceResultMessage
import fm.aimi.data.amos.models.AmosTrack
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

class AmosPlayerRepository(
    val userKey: String,
    private val token: String,
    private val config: VersionPersistence,
    private val settings: AimiPreferences,
    private val httpClient: SessionRecorder,
    appContext: AppContext
) : PlaybackRepository {
    private val batchSize: Long = 100
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    private val ready = AtomicBoolean(false)
    private val counter = AtomicLong(0)
    /**
     * This holds null until a transport state is published.
     */
    private val stateFlow: MutableStateFlow<TransportState?> = MutableStateFlow(value = null)
    private val requestIds = AtomicLong(1)

    // The engine cannot run without its native library, so the process exits if it fails to load.
    private val amosRepo: AmosNative = AmosNative().also {
        try {
            System.loadLibrary("AimiNative");
        } catch (error: UnsatisfiedLinkError) {
            FirebaseCrashlytics.getInstance().recordException(error)
            exitProcess(0)
        } catch (error: SecurityException) {
            FirebaseCrashlytics.getInstance().recordException(error)
            exitProcess(0)
        }
    }
    val lock = Mutex(locked = false)

    // Copies the bundled script modules into the app's files directory and returns their folder.
    private val scriptPath: String = run {
        val context = appContext.context
        val files = context.assets.list("modules/inlined")?.toList()
        if (!files.isNullOrEmpty()) {
            val parent = File(context.filesDir, "modules")
            // The folder is wiped before copying, so modules removed from the assets do not linger
            // from an earlier run.
            if (parent.exists()) parent.deleteRecursively()
            parent.mkdir()
            for (file_name in files) {
                val file = File(parent, file_name)
                file.createNewFile()
                val instream = context.assets.open("modules/inlined/$file_name")
                instream.copyTo(file.outputStream())
                file.createNewFile()
            }

            parent.path
        } else {
            Log.e("AIMISCRIPT MODULE MANAGER", "No AimiScript modules available!")
            ""
        }
    }

    /**
     * This must stay below scriptPath, amosRepo and lock, because the launched initCache reads
     * them and may start at once on a Default thread.
     */
    init {
        scope.launch() { initCache() }
    }

    /**
     * The flow emits once, so this reads progress only when the first collector subscribes. The
     * value is 0 until that read finishes.
     */
    override val progress: Flow<Int> = flow {
        emit(runInScope { amosRepo.getProgress() })
    }.stateIn(scope, SharingStarted.Lazily, 0)

    /**
     * With replay 0, collectors miss messages sent before they subscribe. When the 20 buffered
     * messages are full, the oldest is dropped, so emitting never suspends.
     */
    private val _outputFlow = MutableSharedFlow<AmosCacheExperienceResultMessage>(
        replay = 0,
        extraBufferCapacity = 20,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val outputFlow: Flow<AmosCacheExperienceResultMessage> = _outputFlow

    override val transportState: StateFlow<TransportState?>
        get() = stateFlow

    // Thread Name Helper
    companion object {
        private const val TAG = "AmosDataSource"

        /**
         * Gives "thread <name> (<id>)" for the thread that reads it.
         */
        val THREAD_NAME: String
            get() = "thread ${Thread.currentThread().name}" +
                    " (${Thread.currentThread().id})"
    }

    // Sets up the native engine once; later calls return right away.
    private suspend fun initCache(): Unit {
        // The constructor's launch and the first runInScope call can both reach this at once.
        // Checking ready under the lock means create runs at most once per instance.
        lock.lock()
        if (this.ready.get()) {
            lock.unlock()
        } else {
            httpClient.restoreCachedDatabase().onFailure {
                Log.e(TAG, "Unable to use cached db asset", it)
            }
            val outcome = config.read()
            // No stored version counts as a clean start, and this flag is handed to create.
            val clean = (outcome?.version == null)
            // first() takes the current stored value instead of keeping the subscription open.
            val buffer = settings.observe(AudioBufferCapacity.DEFAULT).first()
            val cache = settings.observe(AudioFramesPerCallback.DEFAULT).first()
            val endpoint = settings.observe(GraphQLEndpointSetting.DEFAULT).first()
            val api = settings.observe(PostgrestEndpointSetting.DEFAULT).first()
            E_2.G(arrayOf<Any>())
            // The stored values are written as Int widened to Long by setAudioBufferConfig, so
            // toInt gives back the same numbers.
            amosRepo.create(userKey, scriptPath, endpoint, api,
                1, clean, buffer.toInt(), cache.toInt())
            E_2.G()
            ready.set(true)
            amosRepo.setExpectedThread()
            lock.unlock()
        }
    }

    // Runs the block on the engine's single worker thread once the engine is set up.
    private suspend fun <T> runInScope(fn: suspend CoroutineScope.() -> T): T {
        // All native calls run on this one-thread dispatcher, so they never overlap. Calling
        // initCache first makes every call wait until the engine has been created.
        return withContext(dispatcher) {
            initCache()
            fn()
        }
    }

    override suspend fun scheduleTrack(track: AmosTrack, startTime: Double, endTime: Double) {
        runInScope() { amosRepo.scheduleTrack(track, startTime, endTime) }
    }

    override suspend fun getCachedPlaylists() = runInScope() { amosRepo.getCachedPlaylists() }

    override suspend fun listCachedItems() = runInScope() { amosRepo.listCachedItems() }

    override suspend fun setFadeDuration(duration: bb.a_2) {
        runInScope() { amosRepo.setFadeDuration(duration) }
    }

    override suspend fun play() {
        runInScope() { amosRepo.play() }
    }

    override suspend fun setSleepTimer(durationMs: Long?) {
        runInScope() { amosRepo.setSleepTimer(durationMs) }
    }

    override suspend fun storeTrack(track: AmosTrack) {
        runInScope() { amosRepo.storeTrack(track) }
    }

    override suspend fun isPlaying() = runInScope() { amosRepo.isPlaying() }

    override suspend fun purgeExpired() {
        runInScope() { amosRepo.purgeExpired() }
    }

    override suspend fun loadTrack(track: AmosTrack) = runInScope() { amosRepo.loadTrack(track) }

    override suspend fun seekTo(positionMs: Long) {
        runInScope() { amosRepo.seekTo(positionMs) }
    }

    override suspend fun pause() {
        runInScope() { amosRepo.pause() }
    }

    override suspend fun setVolume(volume: Double) {
        runInScope() { amosRepo.setVolume(volume) }
    }

    /**
     * Each collection makes a single level reading on the engine thread.
     */
    override suspend fun observeLevel(interval: Double) = flow {
        emit(runInScope { amosRepo.getLevel(interval) })
    }

    override suspend fun getCurrentTrack() = runInScope() { amosRepo.getCurrentTrack() }

    override suspend fun getPosition() = runInScope() { amosRepo.getPosition() }

    override suspend fun refreshCache() {
        runInScope() { amosRepo.refreshCache() }
    }

    override suspend fun importCache(file: File, experienceId: Long) {
        runInScope() { amosRepo.importCache(file.path, experienceId) }
    }

    override suspend fun retainExperiences(ids: Set<Long>) {
        // The set becomes a LongArray for the native call, with no duplicates and no set order.
        runInScope() { amosRepo.retainExperiences(ids.toLongArray()) }
    }

    override suspend fun getCacheSize() = runInScope() { amosRepo.getCacheSize() }

    override suspend fun stop() {
        runInScope() { amosRepo.stop() }
    }

    override suspend fun setSeed(seed: Long) {
        runInScope() { amosRepo.setSeed(seed) }
    }

    override suspend fun setAudioBufferConfig(bufferCapacity: Int, framesPerCallback: Int) {
        // Saving first means a later initCache in a new process starts the engine with these
        // values. The call below also applies them to the running engine.
        settings.set(AudioBufferCapacity.DEFAULT, bufferCapacity.toLong())
        settings.set(AudioFramesPerCallback.DEFAULT, framesPerCallback.toLong())
        runInScope() { amosRepo.setAudioBufferConfig(bufferCapacity, framesPerCallback) }
    }

    override suspend fun deleteTrack(track: AmosTrack) {
        runInScope() { amosRepo.deleteTrack(track) }
    }

    /**
     * The empty block still waits for initCache, so returning means the engine has been created.
     */
    override suspend fun awaitInitialized() {
        runInScope() { }
    }

    override suspend fun removeById(id: Long) {
        runInScope() { amosRepo.removeById(id) }
    }

    override suspend fun cacheExperience(experienceId: Long, force: Boolean, requestId: Long?) =
        runInScope() { amosRepo.cacheExperience(experienceId, force, requestId) }

    override suspend fun recordTrackProgress() {
        runInScope() { amosRepo.recordTrackProgress() }
    }

    override suspend fun skip() {
        runInScope() { amosRepo.skip() }
    }

    override suspend fun resume() {
        runInScope() { amosRepo.resume() }
    }

    override suspend fun saveAlbum() {
        runInScope() { amosRepo.saveAlbum() }
    }

    override suspend fun getVolume() = runInScope() { amosRepo.getVolume() }

    override suspend fun sendCommand(command: String) {
        runInScope() { amosRepo.sendCommand(command) }
    }
}
