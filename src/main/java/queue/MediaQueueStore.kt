package queue

import app.amos.data.PlaybackRepository
import app.amos.data.RecordingState
import fm.aimi.data.amos.models.DroidAmosRecordingStateMessage
import java.io.File
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The session recorder: the engine records the mix to a file under [directory]/recordings; the
 * latest recording is kept for export. The state flow follows each start and stop, and each
 * state the engine reports (a take stops by itself at its time limit).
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

    fun state(): Flow<RecordingState> =
        merge(states, amosApi.getStatusFlow().filterIsInstance<DroidAmosRecordingStateMessage>().map { it.state })

    /** The last recording started, while its file exists. */
    fun latestRecording(): Recording? = latest?.takeIf { it.file.exists() }
}
