// Stand-in for the native music engine (library "AimiNative", fm.aimi.amos.AmosNative's external
// calls), which can't be had. Under Robolectric (the host) this shadow answers every call of
// AmosNative: it keeps the engine's state (catalogue read from stubs/data/catalogue.json, cached
// experiences, selected experience, play/pause, tempo warp, user faders, recording, RMS streaming,
// buffer settings, login token) and sends the engine's text messages back through the registered
// AmosMessageCallback from its own thread, as the engine does, writing a line for each (but the
// level meter's) to its script log, aimi_script.log in its working folder. It makes no sound.
// Registered in src/test/resources/robolectric.properties (shadows=fm.aimi.amos.ShadowAmosNative).
package fm.aimi.amos

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(value = AmosNative::class, isInAndroidSdk = false)
class ShadowAmosNative {

    /** One experience of the catalogue, as the engine keeps it. */
    class Experience(val id: Long, val themes: List<Long>, val json: JsonObject)

    // --- engine state (read by tests through Shadow.extract) ---
    var created = false
    var workingDir: String? = null
    var modulesDir: String? = null
    var motherEndpoint: String? = null
    var graphQlEndpoint: String? = null
    var dropDbOnMigrate = false
    var capacityFrames = 0
    var callbackFrames = 0
    var callback: AmosMessageCallback? = null
    var expectedThread: Thread? = null
    val metadataCached = linkedSetOf<Long>()
    val dataCached = linkedSetOf<Long>()
    var experienceListCached = false
    var artistListCached = false
    var selectedExperience: Long? = null
    /** Engine play state: 0 playing, 1 paused, 4 stopped (no experience yet). */
    var playState = STOPPED
    var lastFadeOutMillis: Long? = null
    var tempo = 0.0
    val userFaders = DoubleArray(9) { 1.0 }
    /** 0 stopped, 1 running. */
    var recording = 0
    var recordingPath: String? = null
    var rmsRate: Double? = null
    var xRunCount = 0
    var token: String? = null
    var decryptionPassword: String? = null
    val thumbs = mutableListOf<String>()
    var shuffleMask: Int? = null
    var beat = 0.0
    /** How long a download takes to answer (a test may hold it longer). */
    var downloadDelayMs = DOWNLOAD_DELAY_MS

    private val worker = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "AimiNative stand-in").apply { isDaemon = true }
    }
    private var rmsTask: ScheduledFuture<*>? = null
    private var recordingTask: ScheduledFuture<*>? = null
    private var recordingStarted = 0L

    val experiences: Map<Long, Experience> by lazy {
        catalogue()["experiences"]!!.jsonArray.associate {
            val o = it.jsonObject
            val id = o["experienceId"]!!.jsonPrimitive.long
            id to Experience(id, o["themes"]?.jsonArray?.map { t -> t.jsonPrimitive.long } ?: emptyList(), o)
        }
    }
    val artists: List<JsonObject> by lazy { catalogue()["artists"]!!.jsonArray.map { it.jsonObject } }

    // --- start ---

    @Implementation
    fun create(
        workingDir: String, modulesDir: String, motherEndpoint: String, graphQlEndpoint: String,
        logLevel: Int, dropDbOnMigrate: Boolean, bufferCapacityFrames: Int, framesPerCallback: Int,
    ) {
        this.workingDir = workingDir
        this.modulesDir = modulesDir
        this.motherEndpoint = motherEndpoint
        this.graphQlEndpoint = graphQlEndpoint
        this.dropDbOnMigrate = dropDbOnMigrate
        capacityFrames = bufferCapacityFrames
        callbackFrames = framesPerCallback
        created = true
        log("engine created, modules in $modulesDir")
    }

    @Implementation fun setExpectedThread() { expectedThread = Thread.currentThread() }

    @Implementation fun setMessageCallback(callback: AmosMessageCallback) { this.callback = callback }

    // --- catalogue and cache ---

    @Implementation
    fun isExperienceMetadataCached(expId: Long): Boolean = expId in metadataCached

    @Implementation
    fun cacheExperienceMetadata(expId: Long, requestId: Long) {
        val known = expId in experiences
        if (known) metadataCached += expId
        send("response.download.experience.metadata", requestResult(requestId, expId, known), downloadDelayMs)
    }

    @Implementation
    fun cacheExperienceData(expId: Long, requestId: Long) {
        val ok = expId in metadataCached
        if (ok) dataCached += expId
        send("response.download.experience.data", requestResult(requestId, expId, ok), downloadDelayMs)
    }

    @Implementation
    fun cacheExperienceList(requestId: Long) {
        experienceListCached = true
        send("response.download.experiences", buildJsonObject { put("request", requestId); put("result", true) })
    }

    @Implementation
    fun cacheArtistList(requestId: Long) {
        artistListCached = true
        send("response.download.artists", buildJsonObject { put("request", requestId); put("result", true) })
    }

    @Implementation
    fun getDiskUsageSummary(): String = buildJsonArray {
        dataCached.forEach { id ->
            add(buildJsonObject { put("experienceid", id); put("bytes", BYTES_PER_THEME * themesOf(id).size) })
        }
    }.toString()

    @Implementation
    fun getLocalExperienceThemeCount(expId: Long): String = buildJsonObject {
        val themes = themesOf(expId).size.toLong()
        put("themeCount", themes)
        put("downloadedThemeCount", if (expId in dataCached) themes else 0L)
    }.toString()

    @Implementation
    fun unloadExperience(experienceId: Long) {
        dataCached -= experienceId
        metadataCached -= experienceId
        if (selectedExperience == experienceId) stopScore()
    }

    @Implementation
    fun unloadExperienceAndCleanDb(experienceId: Long) {
        unloadExperience(experienceId)
        cleanDb()
    }

    /** Drops what no experience holds any more: metadata without data is cleaned away. */
    @Implementation
    fun cleanDb() {
        metadataCached.retainAll(dataCached + listOfNotNull(selectedExperience))
    }

    // --- transport ---

    @Implementation
    fun selectExperience(expId: Long) {
        if (playState == PLAYING) stopScore()
        selectedExperience = expId
        playState = PAUSED
        beat = 0.0
    }

    @Implementation
    fun play() {
        if (selectedExperience == null || playState == PLAYING) return
        playState = PLAYING
        send("score.start", buildJsonObject { put("beat", beat) })
        send("player.section", buildJsonObject { put("section", "A"); put("beat", beat); put("duration", 16.0) })
    }

    @Implementation
    fun pause(fadeOutTimeMillis: Long) {
        if (playState != PLAYING) return
        lastFadeOutMillis = fadeOutTimeMillis
        playState = PAUSED
        send("score.stop", buildJsonObject { put("beat", beat) })
    }

    @Implementation fun requestPlaybackState(): Int = playState

    @Implementation fun setTempoWarp(bpm: Double) { tempo = bpm }

    // --- feedback and shuffle ---

    @Implementation fun trackThumbsUp(trackNumber: Int) { thumbs += "track+$trackNumber" }
    @Implementation fun trackThumbsDown(trackNumber: Int) { thumbs += "track-$trackNumber" }
    @Implementation fun systemThumbsUp() { thumbs += "system+" }
    @Implementation fun systemThumbsDown() { thumbs += "system-" }
    @Implementation fun scoreThumbsUp() { thumbs += "score+" }
    @Implementation fun scoreThumbsDown() { thumbs += "score-" }
    @Implementation fun shuffleTracks(trackFlags: Int) { shuffleMask = trackFlags }
    @Implementation fun systemShuffleAllTracks() { shuffleMask = -1 }

    // --- faders ---

    @Implementation fun getUserFaderValue(trackNumber: Int): Double = userFaders[trackNumber]

    @Implementation
    fun rampUserFader(trackNumber: Int, targetValue: Double, overBeats: Double) {
        userFaders[trackNumber] = targetValue
        send("userFader.changed", buildJsonObject {
            put("track", trackNumber); put("group", "user"); put("value", targetValue)
        })
    }

    // --- recording ---

    @Implementation
    fun startRecording(path: String, msRequested: Long) {
        recordingPath = path
        File(path).apply { parentFile?.mkdirs() }.writeBytes(ByteArray(0))
        recordingStarted = System.currentTimeMillis()
        changeRecording(1)
        recordingTask = worker.schedule({ if (recording == 1) stopRecording() }, msRequested, TimeUnit.MILLISECONDS)
    }

    @Implementation
    fun stopRecording() {
        recordingTask?.cancel(false)
        if (recording == 1) {
            // The take: silence as long as it ran, 48 kHz 16-bit stereo PCM (192 bytes a millisecond).
            recordingPath?.let { File(it).writeBytes(ByteArray(((System.currentTimeMillis() - recordingStarted) * 192).toInt())) }
            changeRecording(0)
        }
    }

    @Implementation fun getRecordingState(): Int = recording

    // --- RMS levels ---

    @Implementation
    fun startRMSMessages(withRate: Double) {
        rmsTask?.cancel(false)
        rmsRate = withRate
        val periodMs = (1000.0 / withRate).toLong().coerceAtLeast(1)
        rmsTask = worker.scheduleAtFixedRate({ sendRms() }, periodMs, periodMs, TimeUnit.MILLISECONDS)
    }

    @Implementation
    fun stopRMSMessages() {
        rmsTask?.cancel(false)
        rmsTask = null
        rmsRate = null
    }

    // --- audio buffers ---

    @Implementation
    fun setAudioBufferParams(bufferCapacityFrames: Int, framesPerCallback: Int) {
        capacityFrames = bufferCapacityFrames
        callbackFrames = framesPerCallback
    }

    @Implementation fun getBufferCapacityFrames(): Int = capacityFrames
    @Implementation fun getBufferXRunCount(): Int = xRunCount
    @Implementation fun isBufferXRunCountSupported(): Boolean = true

    /** Latency of the buffer at the output rate; 0 (unknown) before the engine is created. */
    @Implementation
    fun getEstimatedCurrentLatencyMs(): Double = capacityFrames * 1000.0 / SAMPLE_RATE

    // --- account ---

    @Implementation fun setLoginToken(token: String) { this.token = token }
    @Implementation fun clearLoginToken() { token = null }
    @Implementation fun setDecryptionPW(pw: String) { decryptionPassword = pw }

    /** Preferences come from the backend for a signed-in user only. */
    @Implementation fun downloadUserPreferences(): Boolean = token != null

    // --- helpers ---

    private fun themesOf(id: Long): List<Long> = experiences[id]?.themes ?: emptyList()

    private fun requestResult(requestId: Long, expId: Long, ok: Boolean) = buildJsonObject {
        put("request", requestId)
        put("result", buildJsonObject { put("experience", expId); put("success", ok) })
    }

    private fun stopScore() {
        if (playState == PLAYING) send("score.stop", buildJsonObject { put("beat", beat) })
        playState = PAUSED
    }

    private fun changeRecording(state: Int) {
        recording = state
        log("droidamos.recording.state $state")
        sendRaw(buildJsonObject { put("tag", "droidamos.recording.state"); put("state", state) }.toString())
    }

    private fun sendRms() {
        if (playState == PLAYING) beat += 0.25
        send("rms.logger", buildJsonObject {
            put("beat", beat)
            for (t in 0 until 9) put("$t", if (playState == PLAYING) userFaders[t] * 0.5 else 0.0)
        })
    }

    private fun send(tag: String, payload: JsonElement, delayMs: Long = MESSAGE_DELAY_MS) {
        if (tag != "rms.logger") log("$tag $payload")
        sendRaw(buildJsonObject { put("tag", tag); put("message", tag); put("payload", payload) }.toString(), delayMs)
    }

    private fun log(line: String) = synchronized(this) {
        workingDir?.let { File(it, "aimi_script.log").appendText("$line\n") }
    }

    /** Messages leave from the engine's own thread, a little after the call, as the engine sends them. */
    private fun sendRaw(message: String, delayMs: Long = MESSAGE_DELAY_MS) {
        worker.schedule({ callback?.onMessage(message) }, delayMs, TimeUnit.MILLISECONDS)
    }

    companion object {
        const val PLAYING = 0
        const val PAUSED = 1
        const val STOPPED = 4
        const val SAMPLE_RATE = 48_000.0
        const val BYTES_PER_THEME = 1_048_576L
        const val MESSAGE_DELAY_MS = 50L
        /** A download answers after a network round trip. */
        const val DOWNLOAD_DELAY_MS = 400L

        /** The catalogue file; the system property "aimi.catalogue" may point elsewhere. */
        fun catalogueFile(): File =
            File(System.getProperty("aimi.catalogue") ?: "stubs/data/catalogue.json")

        private fun catalogue(): JsonObject = Json.parseToJsonElement(catalogueFile().readText()).jsonObject
    }
}
