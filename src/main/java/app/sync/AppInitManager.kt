package app.sync

import fm.aimi.android.app.media.MediaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The app's start-up: [initialized] once the app is connected to its playback service, [synced]
 * once the service's media library (the catalogue) has reported back. The screens wait for both.
 */
interface AppInitManager {
    val initialized: StateFlow<Boolean>

    val synced: StateFlow<Boolean>

    /** Emits each time the app finishes initializing. */
    fun initState(): Flow<Boolean>

    /** Drops the connection to the playback service and starts again. */
    fun reinitialize()
}

/**
 * Follows the media client's connection to the playback service (the client is handed out
 * initialized, as the DI builds it) and syncs the catalogue once through [syncManager] (with none,
 * the app counts as synced once connected); [reinitialize] connects the client anew and syncs
 * again.
 */
class DefaultAppInitManager @JvmOverloads constructor(
    private val mediaClient: MediaClient,
    private val scope: CoroutineScope,
    private val syncManager: SyncManager? = null,
) : AppInitManager {
    override val initialized = MutableStateFlow(false)

    override val synced = MutableStateFlow(false)

    private var job: Job? = null

    init {
        // A client whose session was released (the service cleaned up, the task swiped away while
        // paused) connects anew, to the service its binding creates again.
        if (mediaClient.browser?.isConnected == false) reinitialize() else start()
    }

    private fun start() {
        job = scope.launch {
            launch {
                mediaClient.awaitController()
                initialized.value = true
            }
            // A failed sync counts too: the screens show the catalogue's error themselves.
            syncManager?.sync(0)?.join() ?: initialized.first { it }
            synced.value = true
        }
    }

    override fun initState(): Flow<Boolean> = initialized.filter { it }

    override fun reinitialize() {
        job?.cancel()
        initialized.value = false
        synced.value = false
        mediaClient.clear()
        mediaClient.init()
        start()
    }
}
