package audio

import app.amos.data.PlaybackRepository
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Watches the engine's audio buffer for underruns (xruns) while the playback service lives: each
 * rise of the engine's xrun count is logged with the buffer size in use.
 */
class AudioBufferMonitor(
    private val amos: PlaybackRepository,
    private val interval: Duration = 10.seconds,
) {
    /** Runs until cancelled; returns at once where the engine cannot count xruns. */
    suspend fun init() {
        if (!amos.isBufferXRunCountSupported()) return
        var seen = amos.getBufferXRunCount()
        while (true) {
            delay(interval)
            val count = amos.getBufferXRunCount()
            if (count > seen) {
                Timber.w("Audio buffer underruns: ${count - seen} more (buffer ${amos.getBufferCapacityFrames()} frames)")
            }
            seen = count
        }
    }
}
