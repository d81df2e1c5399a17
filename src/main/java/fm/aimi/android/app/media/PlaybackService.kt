/*
 * Runs a media library service that owns the AmosPlayer and one lazily built MediaLibrarySession,
 * serves the media tree to browsing controllers, and resolves the items they request. onCreate
 * makes a main-thread supervisor scope and an IO scope, then init attaches the player listener and
 * launches the long-running jobs: the login wait, the monitors, the license loop and the
 * sleep-timer collector. When a user is fetched after login, setUpAfterLogin prepares the
 * repository and tells browsers that the root's children changed. The player listener tracks the
 * current experience, reports play and stop through reportPlayingChanged, and keeps the
 * becoming-noisy receiver registered while playWhenReady is true. cleanUp cancels the main scope
 * and releases the session and the player.
 */
package fm.aimi.android.app.media

import app.amos.data.AmosScoreMonitor
import app.amos.data.PlaybackRepository
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Rating
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.ConnectionResult
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.MediaSession.MediaItemsWithStartPosition
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import audio.AudioBufferMonitor
import usecases.CheckIsLoggedIn as EventTrackerFactory
import usecases.GetUser as ListenerCallback
import usecases.ClearAuthentication as UnsubscribeHandler
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.launchdarkly.sdk.android.E_2
import dagger.hilt.android.AndroidEntryPoint
import app.repository.ExperienceRepositoryImpl as ExperienceSearchTree
import fm.aimi.android.app.R
import fm.aimi.android.app.media.exceptions.MediaLibraryCachingException
import java.time.Instant
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.license.LicenseManager2
import app.model2.AimiUser
import app.network.monitor.NetworkMonitor2
import playback.store.PlaybackPersistence
import telemetry.Telemetry
import timer.DownloadRepository2
import timer.sleepTimerEvents
import app.media.MediaTree

/**
 * Holds the same text as the literal key that notifyMediaTreeError uses for the caching error
 * message, so the two must stay equal for readers of the extras.
 */
const val EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE"

private const val VIEW_REQUEST_CODE = 1878

@AndroidEntryPoint
class PlaybackService : Hilt_PlaybackService() {
    /**
     * Its outputFlow is read by collectAmosMessages, and initAmos and initAmosBlock prepare it
     * after login.
     */
    @Inject
    lateinit var amos: PlaybackRepository

    @Inject
    lateinit var firstPlaybackMonitor: FirstPlaybackMonitor

    @Inject
    lateinit var becomingNoisyReceiver: BecomingNoisyReceiver

    @Inject
    lateinit var networkMonitor: NetworkMonitor2

    @Inject
    lateinit var tempoManager: TempoManager

    @Inject
    lateinit var mediaItemTree: MediaTree

    @Inject
    lateinit var playbackPersistence: PlaybackPersistence

    /**
     * The session is built around this same player, so mediaLibrarySession.player in
     * reportPlayingChanged refers to it. It is released last in cleanUp.
     */
    @Inject
    lateinit var player: AmosPlayer

    @Inject
    lateinit var scoreMonitor: AmosScoreMonitor

    @Inject
    lateinit var telemeteryRepository: Telemetry

    @Inject
    lateinit var licenseManager: LicenseManager2

    /**
     * Invoked as a function returning Boolean, and polled every 200 ms by waitUntilLoggedIn and
     * licenseCheckLoop.
     */
    @Inject
    lateinit var checkIsLoggedIn: EventTrackerFactory

    /**
     * Returns a Result. On success, its user is passed to setUpAfterLogin.
     */
    @Inject
    lateinit var getUser: ListenerCallback

    /**
     * Invoked after a failed user fetch, before the login wait starts again.
     */
    @Inject
    lateinit var clearAuthentication: UnsubscribeHandler

    @Inject
    lateinit var audioBufferMonitor: AudioBufferMonitor

    @Inject
    lateinit var experienceRepository: ExperienceSearchTree

    /**
     * Each event on its sleepTimerEvents flow pauses the player.
     */
    @Inject
    lateinit var sleepTimerManager: DownloadRepository2

    /**
     * A single instance is kept so that removeListener in cleanUp matches the addListener in init.
     */
    private val playerListener = CustomPlayerListener()

    private val librarySessionCallback = CustomMediaLibrarySessionCallback()

    /**
     * Increases by one per 200 ms poll in waitUntilLoggedIn, so it reaches 60 after about 12
     * seconds of waiting. It is set back to 0 once a user is fetched.
     */
    private var waitedForLoginInSeconds = AtomicLong(0)

    /**
     * Main-thread scope created in onCreate. It runs the init jobs and every session future, and
     * cleanUp cancels it.
     */
    private lateinit var coroutineScope: CoroutineScope

    private lateinit var ioScope: CoroutineScope

    /**
     * Assigned in onCreate. onConnect adds each entry to the session commands that a connecting
     * controller is offered.
     */
    private lateinit var customCommands: List<SessionCommand>

    /**
     * Marks when playing last started. reportPlayingChanged measures the elapsed duration from it
     * when playing stops.
     */
    var startTime: Instant = Instant.now()
    /**
     * Id of the open playback entry returned by insertPlaybackStart. It is null while none is
     * open, so a stop without a recorded start reports nothing.
     */
    var playbackId: Long? = null
    /**
     * Media id of the current item, set on each item transition. reportPlayingChanged parses it as
     * a Long when playing starts.
     */
    var experienceId: String? = null

    /**
     * Every controller gets the same session. The first call here, or any other first read of the
     * property, builds it.
     */
    override fun onGetSession(controllerInfo: ControllerInfo): MediaLibrarySession {
        return mediaLibrarySession
    }

    /**
     * Hilt injects the fields during super.onCreate(), so it must come first. The scopes must then
     * exist before init launches into them.
     */
    override fun onCreate() {
        super.onCreate()

        // A request whose future fails (no item to pick) fails alone, not the service's scope.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Background scope for the playing-change reports that the player listener launches.
        ioScope = CoroutineScope(Dispatchers.IO)

        init()

        customCommands =
            listOf(
                SessionCommand(
                    CUSTOM_COMMAND_REFRESH_MEDIA_LIBRARY,
                    Bundle.EMPTY
                )
            )

        // Gives the session the default Media3 playback notification.
        val notificationProvider = DefaultMediaNotificationProvider.Builder(this).build()
        setMediaNotificationProvider(notificationProvider)
    }

    override fun onDestroy() {
        // Releases the scope, session, receiver and player before the framework finishes
        // destroying the service.
        cleanUp()
        super.onDestroy()
    }

    /**
     * Runs when the app's task is removed. The service stops itself only while nothing is playing,
     * so audio that is still playing keeps going.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (!player.isPlaying) {
            cleanUp()
            stopSelf()
        }
    }

    /**
     * Can run twice, first from onTaskRemoved and then from onDestroy after stopSelf. The catches
     * absorb the failures of releasing the session again and of unregistering a receiver that is
     * not registered, which raises IllegalArgumentException.
     */
    private fun cleanUp() {
        coroutineScope.cancel()
        // Reading the lazy property builds the session if nothing has read it yet, so release
        // always has a session to act on.
        val session = mediaLibrarySession
        try {
            session.release()
        } catch (e: Exception) {
        }
        player.removeListener(playerListener)
        try {
            unregisterReceiver(becomingNoisyReceiver)
        } catch (e: IllegalArgumentException) {
        }
        // Released after the session, which wraps this player.
        player.release()
    }

    /**
     * Built on first read with a new random id for each service instance. Its session activity is
     * the resume intent below.
     */
    @OptIn(UnstableApi::class)
    internal val mediaLibrarySession: MediaLibrarySession by lazy {
        MediaLibrarySession.Builder(this, player, librarySessionCallback)
            .setId(UUID.randomUUID().toString())
            .setSessionActivity(createResumeAppPendingIntent())
            .build()
    }

    /**
     * Builds a VIEW intent for a URI made by formatting one string resource with another.
     * setPackage(null) leaves any app that handles the URI free to open it. NEW_TASK is needed
     * because the intent starts an activity from outside one. UPDATE_CURRENT replaces an earlier
     * PendingIntent that has the same request code.
     */
    private fun createResumeAppPendingIntent(): PendingIntent {
        val uri = applicationContext.getString(
            R.string.youtube_schema,
            applicationContext.getString(R.string.youtube_resume_playback)
        ).toUri()

        val intent = Intent(Intent.ACTION_VIEW, uri)
            .setPackage(null)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        return PendingIntent.getActivity(
            applicationContext,
            RC_RESUME_PLAYBACK_FROM_MEDIA_SESSION,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Each long-running call gets its own coroutine, so none waits on another. The supervisor job
     * keeps one failure from cancelling the rest.
     */
    private fun init() {
        player.addListener(playerListener)

        coroutineScope.launch { waitUntilLoggedIn() }

        coroutineScope.launch {
            tempoManager.runBlocking()
        }
        coroutineScope.launch {
            scoreMonitor.launchScoreJobs()
        }
        coroutineScope.launch {
            networkMonitor.init()
        }
        coroutineScope.launch {
            audioBufferMonitor.init()
        }
        coroutineScope.launch {
            firstPlaybackMonitor.runBlocking()
        }
        coroutineScope.launch {
            licenseCheckLoop()
        }
        coroutineScope.launch {
            // Each sleep-timer event pauses the player, whatever the event carries.
            sleepTimerManager.sleepTimerEvents().collect { player.pause() }
        }
    }

    /**
     * Clears the favourite experiences, launches the first-playback check alongside, then sets the
     * device id to the user's id and downloads the experiences. setUpAfterLogin calls initBrowser
     * only after this returns, so browsers hear of the tree after the download.
     */
    suspend fun initAmos(user: AimiUser) {
        amos.clearFavoriteExperiences()
        coroutineScope.launch { initAmosBlock() }

        amos.setUserDeviceId(user.id)
        amos.downloadExperienceSync()
    }

    /**
     * Sets isFirstPlayback to true when the last playback date is null and to false otherwise. For
     * example, a user with no stored playback date gets true.
     */
    private suspend fun initAmosBlock() {
    if (amos.getLastPlaybackDateSync() == null) amos.isFirstPlayback = true
    amos.getLastPlaybackDateSync()?.let {
        amos.isFirstPlayback = false
    }
}


    /**
     * Notifies browsers that the root has new children. If a MediaLibraryCachingException is
     * raised, it reports zero children along with the error message instead.
     */
    fun initBrowser() {
        try {
            notifyMediaTreeChanged()
        } catch (cause: MediaLibraryCachingException) {
            notifyMediaTreeError(cause)
        }
    }

    /**
     * Polls login every 200 ms, verifies the license once, then runs a player license check every
     * 30 seconds until the scope is cancelled.
     */
    private suspend fun licenseCheckLoop() {
        coroutineScope {
            while (!checkIsLoggedIn()) {
                delay(200)
            }

            licenseManager.verifyLicense()

            // This becomes false once cleanUp cancels the scope, which ends the loop at its next
            // delay.
            while (isActive) {
                player.performLicenseCheck()

                delay(30.seconds)
            }
        }
    }

    private fun notifyMediaTreeChanged() {
        E_2.x()

        // Browsers subscribed to the root are told its child count, taken from
        // mediaItemTree.items.size, and can fetch the children again.
        mediaLibrarySession.notifyChildrenChanged(
            ROOT_NODE_ID,
            mediaItemTree.items.size,
            LibraryParams.Builder().build()
        )
    }

    /**
     * Reports the root as having 0 children and puts the exception message in the params extras so
     * browsers can show it.
     */
    private fun notifyMediaTreeError(cause: MediaLibraryCachingException) {
        E_2.x()

        val extras =
            Bundle().apply {
                putString("EXTRA_ERROR_MESSAGE", cause.message)
            }

        mediaLibrarySession.notifyChildrenChanged(
            ROOT_NODE_ID,
            0,
            LibraryParams.Builder().setExtras(extras).build()
        )
    }

    /**
     * Polls login every 200 ms and calls E_2.G() when the counter is a multiple of 60, which
     * happens on the first poll and then about every 12 seconds. Once logged in, it fetches the
     * user. On success it resets the counter and launches setUpAfterLogin. On failure it clears
     * authentication and launches a fresh wait in a new coroutine.
     */
    suspend fun waitUntilLoggedIn() {
        while (!checkIsLoggedIn()) {
            if (waitedForLoginInSeconds.get() % 60 == 0L) {
                E_2.G()
            }

            delay(200)
            waitedForLoginInSeconds.incrementAndGet()
        }

        // Called through invoke: as getUser() the framework's Context.getUser() would take the call.
        val requestUserIdentifierResult = getUser.invoke()

        if (requestUserIdentifierResult.isSuccess) {
            val user = requestUserIdentifierResult.getOrThrow()

            E_2.G()

            waitedForLoginInSeconds.set(0)
            coroutineScope.launch { setUpAfterLogin(user) }
        }

        if (requestUserIdentifierResult.isFailure) {
            E_2.B()

            clearAuthentication()
            coroutineScope.launch { waitUntilLoggedIn() }
        }
    }

    inner class CustomPlayerListener : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Player callbacks arrive on the player's thread. The report is moved to ioScope
            // because persistence and telemetry suspend.
            ioScope.launch { onIsPlayingChangedBlock(isPlaying) }
        }

        private suspend fun onIsPlayingChangedBlock(isPlaying: Boolean) {
            if (isPlaying) {
                // Set before reporting, so the time is updated even when reportPlayingChanged
                // returns early for a missing or non-numeric experienceId.
                startTime = Instant.now()
            }
            reportPlayingChanged(isPlaying)
        }

        override fun onMediaItemTransition(
            mediaItem: MediaItem?,
            reason: Int
        ) {
            // A null item keeps the previous experienceId.
            val mediaItem = mediaItem ?: return

            experienceId = mediaItem.mediaId
        }

        override fun onPlayWhenReadyChanged(
            playWhenReady: Boolean,
            reason: Int
        ) {
            // The receiver is registered when playback is requested and unregistered when it is
            // not.
            if (playWhenReady) {
                val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                registerReceiver(becomingNoisyReceiver, intentFilter)
            } else {
                unregisterReceiver(becomingNoisyReceiver)
            }

        }
    }

    inner class CustomMediaLibrarySessionCallback : MediaLibrarySession.Callback {
        override fun onPostConnect(session: MediaSession, controller: ControllerInfo) {

        }

        override fun onMediaButtonEvent(
            session: MediaSession,
            controller: ControllerInfo,
            intent: Intent
        ): Boolean {
            // Returning false leaves the media button to the session's default handling.
            return false
        }

        override fun onDisconnected(session: MediaSession, controller: ControllerInfo) {
        }

        @Deprecated("Deprecated in Java")
        override fun onPlayerCommandRequest(
            session: MediaSession,
            controller: ControllerInfo,
            playerCommand: Int
        ): Int {
            // Accepts every player command from every controller.
            return SessionResult.RESULT_SUCCESS
        }

        @Suppress("DEPRECATION")
        override fun onPlayerInteractionFinished(
            session: MediaSession,
            controller: ControllerInfo,
            playerCommands: Player.Commands
        ) {
        }

        /**
         * Starts from the default connection result, adds the custom commands to its session
         * commands, and keeps its player commands unchanged.
         */
        override fun onConnect(session: MediaSession, controller: ControllerInfo): ConnectionResult {
            val connectionResult = super.onConnect(session, controller)

            // Offer the custom commands on top of the default session commands
            val sessionCommands = connectionResult.availableSessionCommands.buildUpon()
            for (customCommand in customCommands) {
                sessionCommands.add(customCommand)
            }

            return ConnectionResult.accept(
                sessionCommands.build(),
                connectionResult.availablePlayerCommands
            )
        }

        override fun onPlaybackResumption(
            mediaSession: MediaSession,
            controller: ControllerInfo
        ): ListenableFuture<MediaItemsWithStartPosition> {
            // Runs in the supervisor scope, so a failed lookup fails only this future.
            return coroutineScope
                .future {
                    playbackResumptionBlock()
                }
        }

        /**
         * Resumes the last stored experience at its stored position. When no id is stored or the
         * tree has no item for it, a random item is used, still at the stored position. The start
         * index is always 0 because the list has one item.
         */
        private suspend fun playbackResumptionBlock(): MediaItemsWithStartPosition {
            val lastExperienceId = playbackPersistence.getLastExperiencesId()
            val lastExperiencePosition = playbackPersistence.getLastExperiencePosition()

            val mediaItem = lastExperienceId?.let { mediaItemTree.getItem(it) } ?: mediaItemTree.getRandomItem()

            return MediaItemsWithStartPosition(listOf(mediaItem), 0, lastExperiencePosition.toLong())
        }

        override fun onGetLibraryRoot(
            session: MediaLibrarySession,
            browser: ControllerInfo,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<MediaItem>> {
            // Falls back to the tree's root item when no folder is registered under "root".
            val rootItem = mediaItemTree.getFolder(ROOT_NODE_ID) ?: mediaItemTree.getRootItem()

            return Futures.immediateFuture(LibraryResult.ofItem(rootItem, params))
        }

        override fun onGetItem(
            session: MediaLibrarySession,
            browser: ControllerInfo,
            mediaId: String
        ): ListenableFuture<LibraryResult<MediaItem>> {
            return coroutineScope
                .future {
                    getItemBlock(mediaId)
                }
        }

        /**
         * An id that is not in the tree returns RESULT_ERROR_BAD_VALUE.
         */
        private suspend fun getItemBlock(mediaId: String): LibraryResult<MediaItem> {
            val mediaItem = mediaItemTree.getItem(mediaId)
                ?: return LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)

            return LibraryResult.ofItem(mediaItem, null)
        }

        override fun onSubscribe(
            session: MediaLibrarySession,
            browser: ControllerInfo,
            parentId: String,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<Void>> {
            return coroutineScope
                .future {
                    subscribeBlock(parentId, session, browser, params)
                }
        }

        /**
         * Notifies only the subscribing browser, with the current child count of the parent, and
         * then succeeds.
         */
        private suspend fun subscribeBlock(parentId: String, session: MediaLibrarySession, browser: ControllerInfo, params: LibraryParams?): LibraryResult<Void> {
            val children = mediaItemTree.getChildren(parentId)

            // Tell the subscribing browser that the children are available
            session.notifyChildrenChanged(browser, parentId, children.size, params)

            return LibraryResult.ofVoid()
        }

        override fun onUnsubscribe(
            session: MediaLibrarySession,
            browser: ControllerInfo,
            parentId: String
        ): ListenableFuture<LibraryResult<Void>> {
            // Succeeds at once, since subscriptions are not tracked here.
            return Futures.immediateFuture(LibraryResult.ofVoid())
        }

        override fun onSearch(
            session: MediaLibrarySession,
            browser: ControllerInfo,
            query: String,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<Void>> {
            // Search is not supported, so every query returns RESULT_ERROR_NOT_SUPPORTED.
            return Futures.immediateFuture(LibraryResult.ofError(LibraryResult.RESULT_ERROR_NOT_SUPPORTED))
        }

        override fun onGetSearchResult(
            session: MediaLibrarySession,
            browser: ControllerInfo,
            query: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
            return Futures.immediateFuture(LibraryResult.ofError(LibraryResult.RESULT_ERROR_NOT_SUPPORTED))
        }

        // Strips a leading "play " from voice queries before looking the title up
        private suspend fun getMediaItemFromSearchQuery(query: String): MediaItem {
            // Example: "Play Focus" becomes "Focus", because drop(5) removes the five characters
            // of "play ". A bare "play" with no trailing space is left unchanged.
            val searchQuery = (if (query.startsWith("play ", ignoreCase = true)) query.drop(5) else query)

            // A title with no match gives a random item, so a voice request always returns
            // something to play.
            return mediaItemTree.getItemFromTitle(searchQuery) ?: mediaItemTree.getRandomItem()
        }

        @OptIn(UnstableApi::class)
        override fun onSetMediaItems(
            session: MediaSession,
            controller: ControllerInfo,
            mediaItems: MutableList<MediaItem>,
            startIndex: Int,
            startPositionMs: Long
        ): ListenableFuture<MediaItemsWithStartPosition> {
            // Resolves the items through onAddMediaItems and keeps the caller's start index and
            // position. For example, items [A, B] with index 1 at 5000 ms become [resolved A,
            // resolved B] at index 1 and 5000 ms.
            return Util.transformFutureAsync(onAddMediaItems(session, controller, mediaItems)) { resolvedItems ->
                Futures.immediateFuture(MediaItemsWithStartPosition(resolvedItems, startIndex, startPositionMs))
            }
        }

        override fun onAddMediaItems(mediaSession: MediaSession, controller: ControllerInfo, mediaItems: MutableList<MediaItem>): ListenableFuture<List<MediaItem>> {
            return coroutineScope.future {
                // An item with a search query is replaced by the title match. Any other item is
                // looked up by its media id, and an id the tree does not know is kept as given.
                mediaItems.map { mediaItem ->
                    val searchQuery = mediaItem.requestMetadata.searchQuery
                    if (searchQuery != null) {
                        getMediaItemFromSearchQuery(searchQuery)
                    } else {
                        mediaItemTree.getItem(mediaItem.mediaId) ?: mediaItem
                    }
                }
            }
        }

        override fun onCustomCommand(
            session: MediaSession,
            controller: ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle
        ): ListenableFuture<SessionResult> {
            // Answers every custom command with RESULT_ERROR_NOT_SUPPORTED without reading args.
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
        }

        override fun onGetChildren(
            session: MediaLibrarySession,
            browser: ControllerInfo,
            parentId: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
            // Ignores page and pageSize, so each request returns the parent's whole child list.
            return coroutineScope.future {
                getChildrenBlock(parentId, params)
            }
        }

        private suspend fun getChildrenBlock(parentId: String, params: LibraryParams?): LibraryResult<ImmutableList<MediaItem>> {
            return LibraryResult.ofItemList(mediaItemTree.getChildren(parentId), params)
        }

        override fun onSetRating(
            mediaSession: MediaSession,
            controller: ControllerInfo,
            rating: Rating
        ): ListenableFuture<SessionResult> {
            // Rating is not supported.
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
        }

        override fun onSetRating(
            mediaSession: MediaSession,
            controller: ControllerInfo,
            mediaId: String,
            rating: Rating
        ): ListenableFuture<SessionResult> {
            // Rating a specific media id is not supported either.
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
        }
    }

    companion object {
        /**
         * Id shared by the library root lookup and every notifyChildrenChanged call for the root.
         */
        private const val ROOT_NODE_ID = "root"

        /**
         * Request code of the session activity's PendingIntent. UPDATE_CURRENT matches on it.
         */
        private const val RC_RESUME_PLAYBACK_FROM_MEDIA_SESSION = 1878

        /**
         * Action of the single custom command that onConnect offers to controllers.
         */
        const val CUSTOM_COMMAND_REFRESH_MEDIA_LIBRARY =
            "android.media3.session.aimi.REFRESH_MEDIA_LIBRARY"
    }
}
