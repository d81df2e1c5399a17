/*
 * Tests PlaybackService as Android would create it: the App given in @Config acts as Hilt's
 * generated component manager and hands the service a Component whose injector is ServiceObjects,
 * which holds the player, the engine shadow, sign-in, the catalogue server, persistence and
 * telemetry. start() builds new ServiceObjects for each test, signs in and registers the service
 * with the package manager; started() creates the service on the first connect and routes binds to
 * its onBind binder. Controllers and browsers connect through one SessionToken and are collected
 * in released, so stop() can release them before it destroys the service and closes the objects.
 * Every wait idles the main looper with real time, and the local awaitTrue adds player and engine
 * state to a timeout's message.
 */
package fm.aimi.android.app.media

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaController
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import app.experience.ExperienceCategory
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.analytics.analytics
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import fm.aimi.android.app.media.playbackstates.CachingExperience
import fm.aimi.amos.ShadowAmosNative
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import fm.aimi.android.app.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import timer.TimerDuration

/**
 * The playback service started as Android starts it (Hilt's component manager injects it), used
 * through media3 controllers and browsers bound to it, down to the engine stand-in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class)
class PlaybackServiceTest {
    /** The application's Hilt entry point: hands the service the component built from [deps]. */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Set by start() before any bind, since build() reads it when the service's onCreate asks
         * Hilt for its component.
         */
        internal lateinit var deps: ServiceObjects

        /**
         * Hilt's ServiceComponentManager takes the builder from this entry point; the builder
         * ignores the service passed in and builds a Component over whatever deps holds at that
         * time.
         */
        override fun generatedComponent(): Any = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
            override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
                override fun service(service: Service) = this
                override fun build(): ServiceComponent = Component(deps)
            }
        }
    }

    /**
     * The injector is delegated to the ServiceObjects, so injecting the service sets whatever
     * fields they give it.
     */
    private class Component(deps: ServiceObjects) : ServiceComponent, PlaybackService_GeneratedInjector by deps

    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var deps: ServiceObjects
    private lateinit var service: ServiceController<PlaybackService>
    private lateinit var token: SessionToken
    private val released = mutableListOf<MediaController>()

    /**
     * Read through deps on each use, since start() gives deps a new value in each test.
     */
    private val engine get() = deps.engine

    /**
     * On a timeout the IllegalStateException from await's check is thrown again with the player's
     * state, its item, the engine's selection, play state, cached data and token, whether
     * credentials exist and toldPlaying.
     */
    private fun awaitTrue(what: String, condition: () -> Boolean) = try {
        fm.aimi.android.app.media.awaitTrue(what, condition)
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}: player=${deps.player.playbackState.get().javaClass.simpleName} " +
            "pwr=${deps.player.playWhenReady} item=${deps.player.currentMediaItem?.mediaId} sel=${engine.selectedExperience} " +
            "play=${engine.playState} data=${engine.dataCached} token=${engine.token} creds=${deps.auth.hasCredentials()} told=$toldPlaying")
    }

    @Before
    fun start() {
        deps = ServiceObjects(app)
        deps.signIn()
        app.deps = deps
        val component = ComponentName(app, PlaybackService::class.java)
        // The service and a filter for MediaLibraryService's interface are registered so the token
        // can find the service and bind to it as a library.
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(MediaLibraryService.SERVICE_INTERFACE))
        token = SessionToken(app, component)
    }

    /** Creates the service (Hilt injects it in onCreate) the first time a client binds to it, or [again]. */
    private fun started(again: Boolean = false) {
        // A later call keeps the existing service unless again is true, so all clients of a test
        // share one instance.
        if (::service.isInitialized && !again) return
        service = Robolectric.buildService(PlaybackService::class.java).create()
        val component = ComponentName(app, PlaybackService::class.java)
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
        // Robolectric does not bind to a service it built itself, so binds to this component are
        // answered with the binder from onBind for a MediaSessionService intent.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(intent))
    }

    @After
    fun stop() {
        // Clients are released before the service is destroyed, and the service before its objects
        // are closed.
        released.forEach { it.release() }
        if (::service.isInitialized) service.destroy()
        deps.close()
    }

    private fun <T : MediaController> connect(future: () -> ListenableFuture<T>): T =
        started().let { future() }.let { connect(it) }

    private fun <T : MediaController> connect(future: ListenableFuture<T>): T =
        await("a connection") { future.takeIf { it.isDone }?.get() }.also { released += it }

    /** Whether the controller was ever told that playback runs (the licence pauses it soon after). */
    private var toldPlaying = false

    private fun controller() = connect { MediaController.Builder(app, token).buildAsync() }.also {
        it.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                toldPlaying = toldPlaying || isPlaying
            }
        })
        it.prepare()
    }

    private fun browser(listener: MediaBrowser.Listener = object : MediaBrowser.Listener {}) =
        connect { MediaBrowser.Builder(app, token).setListener(listener).buildAsync() }

    private fun <T> result(future: ListenableFuture<T>): T = await("a result") { future.takeIf { it.isDone }?.get() }

    private fun item(id: Long) = MediaItem.Builder().setMediaId("$id").build()

    private fun MediaController.playExperience(id: Long) {
        // Reset so only a play report for this request counts; the refused licence pauses it soon
        // after.
        toldPlaying = false
        setMediaItem(item(id))
        play()
        awaitTrue("playing $id") { toldPlaying && engine.selectedExperience == id }
    }

    /** Asks for [id] and returns while the engine downloads it (the player waits in CachingExperience). */
    private fun MediaController.startPlaying(id: Long) {
        setMediaItem(item(id))
        play()
        // CachingExperience is the state while the engine downloads, the window in which the pause
        // and noisy tests act.
        awaitTrue("downloading $id") { deps.player.playbackState.get() is CachingExperience }
    }

    /** Lets the app run (the main looper's clock moving with real time) for [millis]. */
    private fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        await("$millis ms") { true.takeIf { System.currentTimeMillis() > end } }
    }

    /** Paused before the engine started: its download ends, yet the engine never selects the experience. */
    private fun assertPausedBeforeTheEngineStarted(controller: MediaController, id: Long) {
        // Both the controller's and the player's playWhenReady must be false.
        awaitTrue("paused") { !controller.playWhenReady && !deps.player.playWhenReady }
        awaitTrue("downloaded") { id in engine.dataCached }
        // Two seconds more give a late start time to reach the engine before the checks.
        runFor(2_000)
        assertEquals(null, engine.selectedExperience)
        assertEquals(ShadowAmosNative.STOPPED, engine.playState)
    }

    @Test
    fun aControllerPlaysACatalogueItemUnderItsTitleTheRefusedLicencePausesAndASwitchPlaysTheNextExperience() {
        val controller = controller()
        // the session's activity (the notification's tap) opens the app
        val open = shadowOf(controller.sessionActivity!!).savedIntent
        // The intent saved in the session activity must resolve to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        controller.playExperience(1001)
        // the item asked for by its id comes with the catalogue's metadata (the notification's title)
        assertEquals("Morning Fog", controller.mediaMetadata.title.toString())
        awaitTrue("paused by the licence check") { !controller.playWhenReady && engine.playState == ShadowAmosNative.PAUSED }
        // Reset before the switch: the new item plays though the controller was paused and play is
        // not called again.
        toldPlaying = false
        controller.setMediaItem(item(1002))
        awaitTrue("switched") { toldPlaying && engine.selectedExperience == 1002L }
        assertEquals("1002", controller.currentMediaItem?.mediaId)
        awaitTrue("paused again") { !controller.playWhenReady && engine.playState == ShadowAmosNative.PAUSED }
    }

    @Test
    fun aSwitchWhilePlayingReportsTheSessionUnderTheExperienceThatPlayed() {
        com.google.firebase.Firebase.analytics.events.clear()
        val controller = controller()
        controller.playExperience(1001)
        // Switching while 1001 plays ends its listening session, reported with a label that starts
        // with its title.
        controller.setMediaItem(item(1002))
        val session = await("the first listening session") {
            com.google.firebase.Firebase.analytics.events.find { it.name == "app_experience_playing_elapsed" }
        }
        assertTrue(session.params.getString("label")!!.startsWith("Morning Fog"))
    }

    @Test
    fun aControllersPauseStopsTheStartOfPlayback() {
        val controller = controller()
        controller.startPlaying(1003)
        controller.pause()
        // The pause comes while the download runs, so the download ends yet the engine is never
        // started.
        assertPausedBeforeTheEngineStarted(controller, 1003)
    }

    @Test
    fun aBrowserWalksTheLibraryGetsAnItemAndHearsOfChangesWhenSubscribed() {
        var changed: Pair<String, Int>? = null
        val browser = browser(object : MediaBrowser.Listener {
            override fun onChildrenChanged(browser: MediaBrowser, parentId: String, itemCount: Int, params: MediaLibraryService.LibraryParams?) {
                changed = parentId to itemCount
            }
        })
        assertEquals("Deep Focus", result(browser.getItem("1002")).value!!.mediaMetadata.title.toString())
        // An id the library lacks is answered with RESULT_ERROR_BAD_VALUE, not an empty item.
        assertEquals(LibraryResult.RESULT_ERROR_BAD_VALUE, result(browser.getItem("9999")).resultCode)
        assertEquals("root", result(browser.getLibraryRoot(null)).value!!.mediaId)
        val categories = result(browser.getChildren("root", 0, 10, null)).value!!
        assertEquals(listOf("aimi_experiences", "my_studio"), categories.map { it.mediaId })
        assertEquals(listOf("Aimi Experiences", "My Studio"), categories.map { it.mediaMetadata.title.toString() })
        // the categories are folders to open, the experiences items to play
        assertTrue(categories.all { it.mediaMetadata.isBrowsable == true && it.mediaMetadata.isPlayable == false })
        val aimi = result(browser.getChildren("aimi_experiences", 0, 10, null)).value!!
        assertEquals(listOf("Morning Fog", "Deep Focus", "Late Night Beats", "Sunday Bass", "Night Drive", "Run Club"), aimi.map { it.mediaMetadata.title.toString() })
        assertTrue(aimi.all { it.mediaMetadata.isPlayable == true && it.mediaMetadata.isBrowsable == false })
        // a parent the library lacks has no children
        assertEquals(emptyList<MediaItem>(), result(browser.getChildren("nowhere", 0, 10, null)).value)
        // searching the library is refused (voice requests come as items to play instead)
        assertEquals(LibraryResult.RESULT_ERROR_NOT_SUPPORTED, result(browser.search("deep", null)).resultCode)

        assertEquals(LibraryResult.RESULT_SUCCESS, result(browser.subscribe("aimi_experiences", null)).resultCode)
        // After subscribing, the browser is told the subscribed parent has 6 children.
        awaitTrue("told of the children") { changed == ("aimi_experiences" to 6) }
    }

    @Test
    fun aVoiceRequestPlaysTheExperienceItNamesOrElseARandomOneWhileAnIdTheCatalogueLacksIsKept() {
        val controller = controller()
        // Builds an item carrying only a search query, as a voice request does.
        fun ask(query: String) = MediaItem.Builder()
            .setRequestMetadata(MediaItem.RequestMetadata.Builder().setSearchQuery(query).build()).build()
        controller.setMediaItem(ask("play something unknown"))
        // A query that names no experience still sets one of the catalogue's six ids, without any
        // play.
        awaitTrue("some experience") { controller.currentMediaItem?.mediaId in (1001..1006).map { "$it" } }

        controller.setMediaItem(ask("Play deep focus"))
        controller.play()
        // The query's words pick 1002, whose title is Deep Focus.
        awaitTrue("playing what was asked") { toldPlaying && engine.selectedExperience == 1002L }
        assertEquals("Deep Focus", controller.mediaMetadata.title.toString())
        // an id the catalogue lacks is kept as asked, not swapped for some experience
        controller.setMediaItem(item(9999))
        awaitTrue("the item kept") { deps.player.currentMediaItem?.mediaId == "9999" }
    }

    @Test
    fun playWithNothingSetResumesTheLastExperienceAfterTheServiceWasGone() {
        // A playback start stored before the controller connects, as one from an earlier life of
        // the service; play with no item set resumes it.
        kotlinx.coroutines.runBlocking { deps.persistence.insertPlaybackStart(1003) }
        val controller = controller()
        controller.play()
        awaitTrue("resumed") { toldPlaying && engine.selectedExperience == 1003L }
        assertEquals("Late Night Beats", controller.mediaMetadata.title.toString())
        // the notification names the experience's artist too
        assertEquals("Kito Marsh", controller.mediaMetadata.artist.toString())
    }

    @Test
    fun playWithNothingSetAndNothingPlayedBeforePlaysSomeExperience() {
        val controller = controller()
        controller.play()
        // With nothing stored, play picks an experience among the catalogue's six ids.
        awaitTrue("some experience") { toldPlaying && engine.selectedExperience in 1001L..1006L }
    }

    @Test
    fun playWithNothingSetAndNoCatalogueLeavesTheLibraryAnswering() {
        // The catalogue server stops before the controller connects, so nothing can be loaded for
        // the pick.
        deps.catalogue.server.stop()
        val controller = controller()
        // with the backend down and nothing stored, the resumption's random pick finds nothing
        controller.play()
        runFor(2_000)
        // The browser still gets a successful answer for the root's children after the failed
        // pick.
        assertEquals(LibraryResult.RESULT_SUCCESS, result(browser().getChildren("root", 0, 10, null)).resultCode)
    }

    @Test
    fun theAppsMediaClientBrowsesExperiencesAndItsRefreshCommandIsAnsweredAsNotSupported() {
        // The service must exist before MediaClient binds; the wait repeats until the client has a
        // browser and awaitController returns.
        started()
        val client = MediaClient(app)
        client.init()
        val controller = await("the client's controller") { client.browser?.let { kotlinx.coroutines.runBlocking { client.awaitController() } } }
        released += controller
        // getExperiences runs on the main dispatcher, which only moves while await idles the main
        // looper.
        val browsing = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).async {
            MediaBrowserWrapper(client.browser!!).getExperiences("aimi_experiences")
        }
        val experiences = await("the experiences") { browsing.takeIf { it.isCompleted }?.getCompleted() }
        assertEquals(listOf(1001L, 1002L, 1003L, 1004L, 1005L, 1006L), experiences.map { it.id })
        // The second experience, 1002, has a bpm of 80.
        assertEquals(80.0, experiences[1].bpm, 0.0)

        val refresh = SessionCommand(PlaybackService.CUSTOM_COMMAND_REFRESH_MEDIA_LIBRARY, Bundle.EMPTY)
        // The refresh command is offered to the controller, yet sending it is answered with
        // RESULT_ERROR_NOT_SUPPORTED.
        assertTrue(controller.isSessionCommandAvailable(refresh))
        client.refreshMediaLibrary()
        assertEquals(SessionResult.RESULT_ERROR_NOT_SUPPORTED, result(controller.sendCustomCommand(refresh, Bundle.EMPTY)).resultCode)

        // a library update that carries an error ends the app's update flow with it
        val updates = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).async { client.mediaLibraryUpdateFlow.collect {} }
        // The idle lets the collector subscribe before the failing notice is sent.
        shadowOf(Looper.getMainLooper()).idle()
        // The error text travels in the library params' extras under EXTRA_ERROR_MESSAGE.
        val failed = MediaLibraryService.LibraryParams.Builder().setExtras(Bundle().apply { putString(EXTRA_ERROR_MESSAGE, "no cache") }).build()
        // the subscription already brought the first notice, so this one reaches the listeners
        service.get().mediaLibrarySession.notifyChildrenChanged("root", 0, failed)
        await("the flow's end") { updates.takeIf { it.isCompleted } }
        // The update flow ends with an exception carrying that text.
        assertEquals("no cache", updates.getCompletionExceptionOrNull()?.message)
        client.clear()
    }

    @Test
    fun unpluggedHeadphonesPauseWhilePlaybackIsWanted() {
        val controller = controller()
        controller.startPlaying(1001)
        // The receiver is registered while playback is wanted and must be gone once the noisy
        // broadcast has paused it.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is BecomingNoisyReceiver })
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertPausedBeforeTheEngineStarted(controller, 1001)
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is BecomingNoisyReceiver })
    }

    @Test
    fun theEndOfTheSleepTimerPausesPlayback() {
        val controller = controller()
        // the metadata's download outlasts the steps to the timer's end, however loaded the machine
        engine.downloadDelayMs = 3_000
        // The 15-minute timer starts before playback is asked for.
        deps.sleepTimer.startTimer(TimerDuration.FifteenMinutes)
        controller.startPlaying(1001)
        // Moving the looper's clock 15 minutes ends the timer while the download still waits out
        // its 3 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        // The normal delay is restored so the download can end and the paused state be checked.
        engine.downloadDelayMs = ShadowAmosNative.DOWNLOAD_DELAY_MS
        assertPausedBeforeTheEngineStarted(controller, 1001)
    }

    @Test
    fun aServiceCreatedAgainInTheSameProcessAfterItsTaskWasRemovedPlaysThroughTheAppsOnePlayer() {
        val controller = controller()
        controller.playExperience(1001)
        awaitTrue("paused by the licence check") { !deps.player.playWhenReady }
        // the task swiped away while paused: the service cleans up (its session lets the controller go) and is destroyed; a later bind creates it again
        service.get().onTaskRemoved(null)
        // The session lets the controller go before the service is destroyed.
        awaitTrue("the controller let go") { !controller.isConnected }
        service.destroy()
        // A new service is built, with a new Component over the same ServiceObjects, so it plays
        // through the same player.
        started(again = true)
        controller().playExperience(1002)
    }

    @Test
    fun theEngineIsSetUpOnceSignedInAndBrowsersAreToldOfTheLibrary() {
        // Credentials are cleared before the browser connects, so the engine gets no token.
        deps.auth.clear()
        var rootChanged = false
        val browser = browser(object : MediaBrowser.Listener {
            override fun onChildrenChanged(browser: MediaBrowser, parentId: String, itemCount: Int, params: MediaLibraryService.LibraryParams?) {
                if (parentId == "root") rootChanged = true
            }
        })
        result(browser.subscribe("root", null))
        runFor(1_000)
        // A second of running without credentials leaves the engine without a token.
        assertEquals(null, engine.token)
        rootChanged = false
        deps.signIn()
        // Once signed in, the engine gets the user's token and the experience list, and root
        // subscribers are told.
        awaitTrue("engine set up for the user") { engine.token == "uid-7" && engine.experienceListCached }
        awaitTrue("the library's browsers told") { rootChanged }
    }

    @Test
    fun playingReappliesAndShowsTheSavedTempoListsTheExperienceAsRecentlyPlayedAndReportsTheFirstPlayAndTheListeningSession() {
        // A saved tempo offset of 5.0 for 1002, to be applied when it plays.
        kotlinx.coroutines.runBlocking { deps.persistence.saveModifier(1002, playback.store.Tempo(5.0)) }
        com.google.firebase.Firebase.analytics.events.clear()
        // an experience the backend gives no analytics id is reported under its slug
        val noId = kotlinx.coroutines.runBlocking { deps.repository.experienceFlow(1002).first() }!!.copy(backendAnalyticsId = null)
        // The monitor runs on the IO dispatcher over a copy of 1002 without backendAnalyticsId,
        // and is cancelled once both first-play reports are seen.
        val monitor = CoroutineScope(Dispatchers.IO).launch { FirstPlaybackMonitor(deps.source, flowOf(noId), deps.telemetry).runBlocking() }
        // the Discover tab of recently played experiences, as it follows the playback history
        var recent: List<Long>? = null
        // Collects the Liked category on the main dispatcher, cancelled once 1002 shows up in it.
        val recentTab = CoroutineScope(Dispatchers.Main).launch { deps.repository.observeCategory(ExperienceCategory.Liked).collect { recent = it.toList() } }
        awaitTrue("nothing played yet") { recent == emptyList<Long>() }
        controller().playExperience(1002)
        // the player's tempo (the experience's bpm and the offset) shows the saved offset
        awaitTrue("tempo set") { engine.tempo == 85.0 && deps.tempoManager.tempoOffset.value == 5.0 }
        awaitTrue("recently played") { recent == listOf(1002L) }
        recentTab.cancel()
        // One first-play report per id: exp-1002, and deep-focus, the slug used for the copy
        // without an analytics id.
        for (id in listOf("exp-1002", "deep-focus")) awaitTrue("first play reported as $id") {
            com.google.firebase.Firebase.analytics.events.any { it.name == "app_experience_played" && it.params.getString("analytics_id") == id }
        }
        monitor.cancel()
        // The refused licence pauses playback, which ends the listening session.
        val session = await("the listening session, ended by the licence check") {
            com.google.firebase.Firebase.analytics.events.find { it.name == "app_experience_playing_elapsed" }
        }
        assertTrue(session.params.getString("label")!!.startsWith("Deep Focus"))
        // The last played experience id is stored as 1002.
        assertEquals("1002", kotlinx.coroutines.runBlocking { deps.persistence.getLastExperiencesId() })
    }
}
