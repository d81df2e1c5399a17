package queue

import app.amos.data.PlaybackRepository
import app.amos.data.RecordingState
import java.io.File
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The session recorder: the engine records the mix to a file under [directory]/recordings; the
 * latest recording is kept for export. The state flow follows each start and stop.
 */
class MediaQueueStore(private val amosApi: PlaybackRepository, private val directory: File) {

    /** A recorded PCM file and the folder its export goes to. */
    data class Recording(val file: File, val outputDir: File)

    private val states = MutableSharedFlow<RecordingState>(replay = 1)

    private var latest: Recording? = null

    suspend fun startRecording(duration: Duration) {
        val file = File(File(directory, "recordings"), "recording-${System.currentTimeMillis()}.pcm")
        amosApi.startRecording(file, duration)
        latest = Recording(file, directory)
        states.emit(amosApi.getRecordingState())
    }

    suspend fun stopRecording() {
        amosApi.stopRecording()
        states.emit(amosApi.getRecordingState())
    }

    suspend fun currentRecordingState(): RecordingState = amosApi.getRecordingState()

    fun state(): Flow<RecordingState> = states

    /** The last recording started, while its file exists. */
    fun latestRecording(): Recording? = latest?.takeIf { it.file.exists() }
}
