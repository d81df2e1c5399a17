/*
 * Connects to PlaybackService through a Media3 browser and controller, both built asynchronously
 * from one session token, and passes library-change notifications to listeners stored by key. init
 * must run before browser, controller, awaitController, clear or refreshMediaLibrary read the
 * lateinit futures. Once the browser connects it subscribes to "root". Each later
 * onChildrenChanged either marks the library populated or carries an error message from its
 * extras, and goes to every registered listener. Extension members turn this into flows: the
 * awaited controller, library updates, a position poll and deduplicated playback states.
 */
package fm.aimi.android.app.media

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaController
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.launchdarkly.sdk.android.E_2
import fm.aimi.android.app.media.exceptions.MediaLibraryCachingException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.guava.await
import playback.PlaybackStates

class MediaClient(private val applicationContext: Context) {
    /**
     * Set once a change notification arrives without an error, so listeners added afterwards are
     * called at once.
     */
    private val isMediaLibraryEverPopulated = AtomicBoolean(false)
    /**
     * Lets the first onChildrenChanged only flip this flag; that first notification is never
     * forwarded to listeners.
     */
    private val isBrowserChildrenChangedEverCalled = AtomicBoolean(false)
    private val sessionToken by lazy {
        SessionToken(
            applicationContext,
            ComponentName(
                applicationContext,
                PlaybackService::class.java))
    }
    /**
     * Adding a listener under an existing key replaces the earlier one.
     */
    private val mediaLibraryUpdatedListeners =
        ConcurrentHashMap<String, (browser: MediaBrowser, error: MediaLibraryCachingException?) -> Unit>()

    private lateinit var browserFuture: ListenableFuture<MediaBrowser>

    /**
     * Null until the connection future completes. After that, get() returns the browser, or throws
     * if the connection failed.
     */
    val browser: MediaBrowser?
        get() = browserFuture.takeIf { it.isDone }?.get()

    /**
     * Runs when browserFuture completes. The subscription to "root" is what leads the service to
     * report child changes for that parent.
     */
    private fun addBrowserListener() {
        browser
            ?.also { it.subscribe("root", null) }
            ?: E_2.A()
    }

    /**
     * Null while connecting. Once the future is done, a failed connection makes get() throw, and
     * the catch rethrows it unchanged.
     */
    private val controller: MediaController?
        get() =
            try {
                when {
                    !controllerFuture.isDone -> null
                    else -> controllerFuture.get()
                }
            } catch (e: Exception) {
                throw e
            }

    private lateinit var controllerFuture: ListenableFuture<MediaController>

    private fun initBrowser() {
        browserFuture = MediaBrowser.Builder(applicationContext, sessionToken)
            .setListener(
                object : MediaBrowser.Listener {

                    /**
                     * Notifies the listeners that the library content has changed. The very first
                     * notification only marks that a notification has been received.
                     */
                    override fun onChildrenChanged(
                        browser: MediaBrowser,
                        parentId: String,
                        itemCount: Int,
                        params: MediaLibraryService.LibraryParams?,
                    ) {
                        // The first notification after subscribing skips this block, then sets the
                        // flag at the end of the method. The second and later notifications are
                        // processed here.
                        if (isBrowserChildrenChangedEverCalled.get()) {
                            val exception = params
                                ?.extras
                                ?.getString("EXTRA_ERROR_MESSAGE")
                                ?.let { MediaLibraryCachingException(message = it) }

                            // No error message counts as success, and from then on the library is
                            // treated as populated.
                            when (exception) {
                                null -> {
                                    E_2.G()
                                    isMediaLibraryEverPopulated.set(true)
                                }

                                else -> {
                                    E_2.B()
                                }
                            }

                            // Listeners receive the browser even on failure, with the exception as
                            // the second argument.
                            mediaLibraryUpdatedListeners.forEach { (key, listener) ->
                                E_2.x()

                                listener(browser, exception)
                            }
                        }

                        isBrowserChildrenChangedEverCalled.set(true)
                    }
                })
            .buildAsync()

        // With the direct executor, addBrowserListener runs on whichever thread completes the
        // future.
        browserFuture.addListener(::addBrowserListener, MoreExecutors.directExecutor())
    }

    private fun initController() {
        controllerFuture = MediaController.Builder(applicationContext, sessionToken)
            .buildAsync()
    }

    fun addMediaLibraryUpdatedListeners(
        key: String,
        listener: (browser: MediaBrowser, error: MediaLibraryCachingException?) -> Unit,
    ) {
        // If the library is already populated and the browser is connected, the new listener is
        // called right away with a null error. Otherwise it waits for the next forwarded
        // notification.
        mediaLibraryUpdatedListeners[key] = listener

        when (isMediaLibraryEverPopulated.get()) {
            false -> {
                // do nothing
            }

            true -> {
                when (val browser = browser) {
                    null -> E_2.A()
                    else -> {
                        E_2.x()

                        listener(browser, null)
                    }
                }
            }
        }
    }

    /** A caller that stops waiting (cancelled, or left the composition) leaves the connection on. */
    suspend fun awaitController() = Futures.nonCancellationPropagating(controllerFuture).await()

    /**
     * Listeners are removed first, so teardown delivers nothing further to them. releaseFuture
     * releases a connected instance or cancels a pending one.
     */
    fun clear() {
        mediaLibraryUpdatedListeners.clear()
        browser?.unsubscribe("root")
        MediaController.releaseFuture(browserFuture)
        MediaController.releaseFuture(controllerFuture)
    }

    fun init() {
        initBrowser()
        initController()
    }

    /**
     * The refresh command is sent only when the controller is already connected. Otherwise the
     * request is dropped, not queued.
     */
    fun refreshMediaLibrary() {
        when (val controller = controller) {
            null -> E_2.A()
            else -> {
                controller.sendCustomCommand(
                    SessionCommand(COMMAND_REFRESH_MEDIA_LIBRARY, Bundle.EMPTY),
                    Bundle.EMPTY)
            }
        }
    }

    fun removeMediaLibraryUpdatedListeners(key: String) {
        mediaLibraryUpdatedListeners.remove(key)
    }

}

/**
 * Custom action sent with empty argument and extras bundles.
 */
private const val COMMAND_REFRESH_MEDIA_LIBRARY = "android.media3.session.aimi.REFRESH_MEDIA_LIBRARY"

/**
 * Cold flow: each collector awaits the shared controller future and emits the controller once.
 */
val MediaClient.controllerFlow
    get() = flow { emit(awaitController()) }

fun MediaClient.getMediaLibraryUpdateFlow() = channelFlow {
    // A fresh key per collection lets several collectors register without replacing each other.
    val key = UUID.randomUUID().toString()

    addMediaLibraryUpdatedListeners(key) { browser, error ->
        when (error) {
            // Success values go through trySend, which drops a value when the channel buffer is
            // full. An error instead closes the flow with that exception.
            null -> trySend(browser)
            else -> close(error)
        }
    }

    // Unregisters the listener when collection ends or the flow closes.
    awaitClose { removeMediaLibraryUpdatedListeners(key) }
}

val MediaClient.playbackPositionFlow
    get() = controllerFlow.flatMapLatest { controller ->
        flow {
            // Emits currentPosition every 200 ms until the collector is cancelled.
            while (true) {
                emit(controller.currentPosition)

                delay(200)
            }
        }
    }

/**
 * Repeated equal states in a row are dropped.
 */
val MediaClient.playbackStatesFlow
    get() = controllerFlow.flatMapLatest { controller ->
        PlaybackStates(controller).flow
    }.distinctUntilChanged()
