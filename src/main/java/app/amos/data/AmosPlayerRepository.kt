/*
 * AmosDataSource owns a native audio engine and turns each repository call into an engine call.
 * Every engine call goes through runInScope, which switches to one single-thread dispatcher, runs
 * initCache, and then runs a small action object on that thread. initCache is guarded by a mutex
 * and the ready flag, so the engine is set up at most once successfully. Construction loads the
 * native library, copies the script modules out of the assets, and launches the first initCache
 * together with a StartupTask. Text messages from the engine arrive through onEngineMessage, are
 * parsed, and are pushed into a shared flow that every status collector reads.
 */
package app.amos.data

import android.util.Log
import app.amos.context.AppContext
import app.amos.version.VersionPersistence
import app.preferences.AimiPreferences
import app.preferences.AudioBufferCapacity
import app.preferences.AudioFramesPerCallback
import app.preferences.GraphQLEndpointSetting
import app.preferences.PostgrestEndpointSetting
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fm.aimi.amos.AmosNative
import fm.aimi.data.amos.models.AmosLocalThemeCountMessage
import fm.aimi.data.amos.models.AmosMessage
import fm.aimi.data.amos.models.AmosPlayState
import fm.aimi.data.amos.models.AmosRMSLogMessage
import fm.aimi.data.amos.models.parseSystemMessage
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
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber
import kotlin.time.Duration

/**
 * The userKey is handed to the engine's create call. The stored version in config decides whether
 * the engine starts clean, and settings supplies the buffer sizes and both endpoints when setup
 * runs.
 */
class AmosDataSource(
    val userKey: String,
    @JvmField val token: String,
    private val config: VersionPersistence,
    private val settings: AimiPreferences,
    private val cachedDatabase: SessionRecorder,
    appContext: AppContext
) : PlaybackRepository {
    val batchSize: Long = 100
    /**
     * Every runInScope block and the launched initCache run on this one thread. Engine calls
     * therefore run one at a time, on the same thread where setExpectedThread is called after
     * create.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Becomes true only after create returns without throwing, and is read under the lock in
     * initCache.
     */
    val ready = AtomicBoolean(false)
    @JvmField val counter = AtomicLong(0)
    /**
     * This holds null until an experience is selected.
     */
    @JvmField val stateFlow: MutableStateFlow<Long?> = MutableStateFlow(value = null)
    @JvmField val requestIds = AtomicLong(1)

    // The engine cannot run without its native library, so the process exits if it fails to load.
    @JvmField val nativeModule: AmosNative = AmosNative().also {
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
    /**
     * Held for the whole setup, so a second caller waits for the first to finish rather than
     * creating the engine twice.
     */
    val lock = Mutex(locked = false)

    // Copies the bundled script modules into the app's files directory and returns their folder.
    private val scriptPath: String = run {
        val context = appContext.context
        val files = context.assets.list("modules/inlined")?.toList()
        if (!files.isNullOrEmpty()) {
            val parent = File(context.filesDir, "modules")
            // The old folder is removed first, so files no longer bundled in the assets do not
            // stay on disk.
            if (parent.exists()) parent.deleteRecursively()
            parent.mkdir()
            for (file_name in files) {
                val file = File(parent, file_name)
                file.createNewFile()
                val instream = context.assets.open("modules/inlined/$file_name")
                // The nested use blocks close both the asset stream and the file stream, even if
                // the copy throws.
                instream.use { input -> file.outputStream().use { input.copyTo(it) } }
                file.createNewFile()
            }

            parent.path
        } else {
            // When there are no modules, the path handed to the engine's create call is empty
            // rather than a folder.
            Log.e("AIMISCRIPT MODULE MANAGER", "No AimiScript modules available!")
            ""
        }
    }

    /**
     * This must stay below scriptPath, amosRepo and lock, because the launched initCache reads
     * them and may start at once on the engine's thread.
     */
    init {
        // Starts engine setup right away on the engine thread, so the first real call usually
        // finds the engine already created.
        scope.launch(dispatcher) { initCache() }
        // StartupTask runs on the scope's Default dispatcher, not on the engine thread.
        scope.launch(block = StartupTask(this))
    }

    /**
     * With replay 0, a collector sees only messages sent after it subscribes. When 20 messages
     * wait unread, the oldest is dropped, so emitting never suspends.
     */
    private val _outputFlow = MutableSharedFlow<AmosMessage>(
        replay = 0,
        extraBufferCapacity = 20,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val outputFlow: Flow<AmosMessage> = _outputFlow

    override fun observeState(): StateFlow<Long?> = stateFlow

    // Thread Name Helper
    companion object {
        private const val TAG = "AmosDataSource"

        /**
         * Worked out again on each read, giving for example "thread pool-1-thread-1 (42)", and
         * used to tag log lines.
         */
        val THREAD_NAME: String
            get() = "thread ${Thread.currentThread().name}" +
                    " (${Thread.currentThread().id})"
    }

    // Sets up the native engine once; later calls return right away.
    suspend fun initCache(): Unit {
        lock.lock()
        // Once the engine is ready, the lock is released and nothing else runs, which makes
        // repeated calls from runInScope cheap.
        if (this.ready.get()) {
            lock.unlock()
        } else try {
            // A failed restore is only logged, and setup carries on without the cached database.
            cachedDatabase.restoreCachedDatabase().onFailure {
                Log.e(TAG, "Unable to use cached db asset", it)
            }
            val outcome = config.read()
            // The engine starts clean when nothing is stored or the stored version is null.
            val clean = (outcome?.version == null)
            // first() takes each setting's current value once, so later changes reach the engine
            // only through setAudioBufferConfig.
            val buffer = settings.observe(AudioBufferCapacity.DEFAULT).first()
            val cache = settings.observe(AudioFramesPerCallback.DEFAULT).first()
            val endpoint = settings.observe(GraphQLEndpointSetting.DEFAULT).first()
            val api = settings.observe(PostgrestEndpointSetting.DEFAULT).first()
            Timber.d("%s creating the engine", THREAD_NAME)
            // The Long settings are narrowed with toInt(), which truncates values outside the Int
            // range.
            nativeModule.create(userKey, scriptPath, endpoint, api,
                1, clean, buffer.toInt(), cache.toInt())
            Timber.d("%s engine created", THREAD_NAME)
            // If create throws, this line is skipped and the finally block releases the lock.
            // ready stays false, so the next runInScope tries setup again.
            ready.set(true)
            nativeModule.setExpectedThread()
        } finally {
            lock.unlock()
        }
    }

    // Runs the block on the engine's single worker thread once the engine is set up.
    suspend fun <T> runInScope(fn: suspend CoroutineScope.() -> T): T {
        // Because the dispatcher has one thread, the block never overlaps another engine call.
        // initCache suspends on the mutex rather than blocking while the launched setup is still
        // running.
        return withContext(dispatcher) {
            initCache()
            fn()
        }
    }


    /** Runs one engine call (a Java suspend lambda of this package) on the engine thread. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("runAction")
    suspend fun <T> runInScope(action: Function2<*, *, *>): T =
        runInScope(action as suspend CoroutineScope.() -> T)

    /** All engine messages, parsed, as the engine sends them. */
    @get:JvmName("statusFlowOf")
    val statusFlow: Flow<AmosMessage>
        get() = outputFlow

    val amosNative: AmosNative
        get() = nativeModule

    fun logTag(): String = TAG

    /** Reads one message from the engine into the message flow (the engine's message callback). */
    fun onEngineMessage(message: String) {
        // Parsing happens on whatever thread the engine calls back on. With DROP_OLDEST, tryEmit
        // does not fail, and a message with no subscriber is lost.
        _outputFlow.tryEmit(message.parseSystemMessage())
    }

    suspend fun <T> withEngine(block: suspend CoroutineScope.() -> T): T = runInScope(block)

    suspend fun awaitEngine() = awaitInitialized()

    override suspend fun scheduleTrack(track: AmosTrack, startTime: Double, endTime: Double) {
        runInScope<Unit>(RampUserFader(track, startTime, endTime, this, null))
    }

    override suspend fun getUserFaderValue(track: AmosTrack): Double =
        runInScope(UserFaderQuery(track, this, null))

    override suspend fun play() {
        runInScope<Unit>(PlayTrack(this, null))
    }

    /**
     * The answer comes from a fresh engine query each time, not from a cached value.
     */
    override suspend fun isPlaying() = requestPlaybackState() == AmosPlayState.Playing

    override suspend fun pause() = pauseWithFade(null)

    override suspend fun pauseWithFade(fadeOut: Duration?) {
        runInScope<Unit>(PauseTrack(this, fadeOut, null))
    }

    override suspend fun selectExperience(experienceId: Long) {
        runInScope<Unit>(SelectExperienceAction(experienceId, null, this))
    }

    override suspend fun requestPlaybackState(): AmosPlayState =
        AmosPlayState.fromInt(runInScope(PlaybackStateAction(this, null)))

    /** The engine's play state, polled while the engine is up. */
    override fun getPlaybackFlow(): Flow<AmosPlayState> = flow(PlayStateCollector(this))

    override fun getStatusFlow(): Flow<AmosMessage> = statusFlow

    /**
     * Each collection streams the engine's RMS levels at the given rate until it is cancelled.
     */
    override fun observeLevel(interval: Double): Flow<AmosRMSLogMessage> =
        callbackFlow { ScoreStampingJob(interval, this@AmosDataSource)(this) }

    override suspend fun setAudioBufferConfig(bufferCapacity: Int, framesPerCallback: Int) {
        // The settings are saved before the engine call, so a later engine creation uses the new
        // sizes even if the call below throws.
        settings.set(AudioBufferCapacity.DEFAULT, bufferCapacity.toLong())
        settings.set(AudioFramesPerCallback.DEFAULT, framesPerCallback.toLong())
        runInScope<Unit>(SetAudioBufferAction(this, bufferCapacity, framesPerCallback, null))
    }

    override suspend fun getBufferCapacityFrames(): Int = runInScope(BufferCapacityQuery(this, null))

    override suspend fun getBufferXRunCount(): Int = runInScope(BufferXRunCountQuery(this, null))

    override suspend fun isBufferXRunCountSupported(): Boolean = runInScope(BufferXRunSupportQuery(this, null))

    override suspend fun getEstimatedLatency(): Duration? = runInScope(EstimatedLatencyQuery(this, null))

    override suspend fun awaitInitialized() {
        // The empty block does nothing by itself; the call returns once initCache on the engine
        // thread has finished.
        runInScope() { }
    }

    override suspend fun cacheExperience(experienceId: Long, force: Boolean, requestId: Long?): Boolean =
        runInScope(CacheExperienceMetadataCoroutine(this, experienceId, requestId, force, null))

    override suspend fun cacheExperienceList(requestId: Long?) {
        runInScope<Unit>(ExperienceListCacheCoroutine(this, requestId, null))
    }

    override suspend fun cacheArtistList(artistId: Long?) {
        runInScope<Unit>(CacheArtistListAction(this, artistId, null))
    }

    override suspend fun trackThumbsUp(track: AmosTrack) {
        runInScope<Unit>(TrackThumbsUpAction(track, this, null))
    }

    override suspend fun trackThumbsDown(track: AmosTrack) {
        runInScope<Unit>(TrackThumbsDownAction(track, this, null))
    }

    override suspend fun systemThumbsUp() {
        runInScope<Unit>(SystemThumbsUpAction(this, null))
    }

    override suspend fun systemThumbsDown() {
        runInScope<Unit>(SystemThumbsDownAction(this, null))
    }

    override suspend fun scoreThumbsUp() {
        runInScope<Unit>(ScoreThumbsUpAction(this, null))
    }

    override suspend fun scoreThumbsDown() {
        runInScope<Unit>(ScoreThumbsDown(this, null))
    }

    override suspend fun shuffleAllTracks() {
        runInScope<Unit>(ShuffleAllTracksAction(this, null))
    }

    override suspend fun queueTracks(tracks: Set<AmosTrack>) {
        runInScope { TrackShuffleJob(tracks, this@AmosDataSource)() }
    }

    override suspend fun setTempoWarp(tempo: Double) {
        runInScope<Unit>(SetTempoWarpAction(tempo, null, this))
    }

    override suspend fun startRecording(file: File, duration: Duration) {
        runInScope { StartRecordingJob(this@AmosDataSource, file, duration)(this) }
    }

    override suspend fun stopRecording() {
        runInScope<Unit>(StopRecordingAction(this, null))
    }

    override suspend fun getRecordingState(): RecordingState = runInScope(RecordingStateQuery(this, null))

    override suspend fun setLoginToken(token: String) {
        runInScope<Unit>(LoginAction(this, token, null))
    }

    override suspend fun clearLoginToken() {
        runInScope<Unit>(LoginTokenClearCoroutine(this, null))
    }

    override suspend fun downloadUserPreferences(): Boolean = runInScope(PreferencesDownloader(this, null))

    override suspend fun experienceSizes(): Map<Long, Long> = runInScope(DiskUsageByExperienceQuery(this, null))

    override suspend fun unloadExperience(experienceId: Long, cleanDb: Boolean) {
        // cleanDb picks which of the two unload actions runs, and both take the same experience
        // id.
        if (cleanDb) runInScope<Unit>(UnloadAndCleanAction(experienceId, null, this))
        else runInScope<Unit>(UnloadExperienceAction(experienceId, null, this))
    }

    override suspend fun recordPlayback(experienceId: Long) {
        // force is false, no request id is passed, and the Boolean result is discarded.
        cacheExperience(experienceId, false, null)
    }

    /**
     * logEndTime unloads without cleaning the database, while setEndTimeDirect below unloads with
     * cleaning.
     */
    override suspend fun logEndTime(experienceId: Long) = unloadExperience(experienceId, false)

    override suspend fun setEndTimeDirect(experienceId: Long) = unloadExperience(experienceId, true)

    override suspend fun cleanDb() {
        runInScope<Unit>(DatabaseCleanCoroutine(this, null))
    }

    internal suspend fun getLocalThemeCount(experienceId: Long): AmosLocalThemeCountMessage? =
        runInScope(LocalThemeCountQuery(experienceId, null, this))
}

/** The engine owner under the name its Kotlin jobs use. */
typealias AmosPlayerRepository = AmosDataSource
