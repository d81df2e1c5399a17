package app.sync

import fm.aimi.android.app.media.MediaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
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
 * Connects the media client to the playback service when built, and again on [reinitialize].
 */
class DefaultAppInitManager(
    private val mediaClient: MediaClient,
    private val scope: CoroutineScope,
) : AppInitManager {
    override val initialized = MutableStateFlow(false)

    override val synced = MutableStateFlow(false)

    private var job: Job? = null

    init {
        start()
    }

    private fun start() {
        mediaClient.init()
        // The library reports back once the service has loaded the catalogue, or failed to (the
        // screens show that failure themselves).
        mediaClient.addMediaLibraryUpdatedListeners(LISTENER_KEY) { _, _ -> synced.value = true }
        job = scope.launch {
            mediaClient.awaitController()
            initialized.value = true
        }
    }

    override fun initState(): Flow<Boolean> = initialized.filter { it }

    override fun reinitialize() {
        job?.cancel()
        mediaClient.removeMediaLibraryUpdatedListeners(LISTENER_KEY)
        initialized.value = false
        synced.value = false
        mediaClient.clear()
        start()
    }

    private companion object {
        const val LISTENER_KEY = "app-init"
    }
}
