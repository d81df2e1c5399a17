package fm.aimi.android.app.media

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaController
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.analytics.analytics
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import fm.aimi.amos.ShadowAmosNative
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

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
        internal lateinit var deps: ServiceObjects

        override fun generatedComponent(): Any = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
            override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
                override fun service(service: Service) = this
                override fun build(): ServiceComponent = Component(deps)
            }
        }
    }

    private class Component(deps: ServiceObjects) : ServiceComponent, PlaybackService_GeneratedInjector by deps

    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var deps: ServiceObjects
    private lateinit var service: ServiceController<PlaybackService>
    private lateinit var token: SessionToken
    private val released = mutableListOf<MediaController>()

    private val engine get() = deps.engine

    @Before
    fun start() {
        deps = ServiceObjects(app)
        app.deps = deps
        val component = ComponentName(app, PlaybackService::class.java)
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(MediaLibraryService.SERVICE_INTERFACE))
        token = SessionToken(app, component)
    }

    /** Creates the service (Hilt injects it in onCreate) the first time a client binds to it. */
    private fun started() {
        if (::service.isInitialized) return
        service = Robolectric.buildService(PlaybackService::class.java).create()
        val component = ComponentName(app, PlaybackService::class.java)
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(intent))
    }

    @After
    fun stop() {
        released.forEach { it.release() }
        if (::service.isInitialized) service.destroy()
        deps.db.close()
    }

    private fun <T : MediaController> connect(future: () -> ListenableFuture<T>): T =
        started().let { future() }.let { connect(it) }

    private fun <T : MediaController> connect(future: ListenableFuture<T>): T =
        await("a connection") { future.takeIf { it.isDone }?.get() }.also { released += it }

    private fun controller() = connect { MediaController.Builder(app, token).buildAsync() }.also { it.prepare() }

    private fun browser(listener: MediaBrowser.Listener = object : MediaBrowser.Listener {}) =
        connect { MediaBrowser.Builder(app, token).setListener(listener).buildAsync() }

    private fun <T> result(future: ListenableFuture<T>): T = await("a result") { future.takeIf { it.isDone }?.get() }

    private fun MediaController.playExperience(id: Long) {
        setMediaItem(MediaItem.Builder().setMediaId("$id").build())
        play()
        awaitTrue("playing $id") { isPlaying && engine.selectedExperience == id && engine.playState == ShadowAmosNative.PLAYING }
    }

    @Test
    fun aControllerPlaysPausesAndSwitchesTheEngineThroughTheService() {
        val controller = controller()
        controller.playExperience(1001)
        controller.pause()
        awaitTrue("paused") { !controller.playWhenReady && engine.playState == ShadowAmosNative.PAUSED }
        controller.play()
        awaitTrue("playing again") { controller.isPlaying }
        controller.setMediaItem(MediaItem.Builder().setMediaId("1002").build())
        awaitTrue("switched") { engine.selectedExperience == 1002L && engine.playState == ShadowAmosNative.PLAYING }
        assertEquals("1002", controller.currentMediaItem?.mediaId)
    }

    @Test
    fun aBrowserWalksTheLibraryGetsAnItemAndHearsOfChangesWhenSubscribed() {
        var changed: Pair<String, Int>? = null
        val browser = browser(object : MediaBrowser.Listener {
            override fun onChildrenChanged(browser: MediaBrowser, parentId: String, itemCount: Int, params: MediaLibraryService.LibraryParams?) {
                changed = parentId to itemCount
            }
        })
        assertEquals("root", result(browser.getLibraryRoot(null)).value!!.mediaId)
        val categories = result(browser.getChildren("root", 0, 10, null)).value!!
        assertEquals(listOf("aimi_experiences", "my_studio"), categories.map { it.mediaId })
        assertEquals(listOf("Aimi Experiences", "My Studio"), categories.map { it.mediaMetadata.title.toString() })
        val aimi = result(browser.getChildren("aimi_experiences", 0, 10, null)).value!!
        assertEquals(listOf("Morning Fog", "Deep Focus", "Late Night Beats"), aimi.map { it.mediaMetadata.title.toString() })
        assertEquals("Deep Focus", result(browser.getItem("1002")).value!!.mediaMetadata.title.toString())
        assertEquals(LibraryResult.RESULT_ERROR_BAD_VALUE, result(browser.getItem("9999")).resultCode)

        assertEquals(LibraryResult.RESULT_SUCCESS, result(browser.subscribe("my_studio", null)).resultCode)
        awaitTrue("told of the children") { changed == ("my_studio" to 1) }
    }

    @Test
    fun aVoiceRequestPlaysTheExperienceItNamesOrElseARandomOne() {
        val controller = controller()
        fun ask(query: String) = MediaItem.Builder()
            .setRequestMetadata(MediaItem.RequestMetadata.Builder().setSearchQuery(query).build()).build()
        controller.setMediaItem(ask("play something unknown"))
        awaitTrue("some experience") { controller.currentMediaItem?.mediaId in setOf("1001", "1002", "1003", "1004") }

        controller.setMediaItem(ask("Play deep focus"))
        controller.play()
        awaitTrue("playing what was asked") { controller.isPlaying && engine.selectedExperience == 1002L }
        assertEquals("Deep Focus", controller.mediaMetadata.title.toString())
    }

    @Test
    fun playWithNothingSetResumesTheLastExperienceAfterTheServiceWasGone() {
        kotlinx.coroutines.runBlocking { deps.persistence.insertPlaybackStart(1003) }
        // The tree knows the experience once a browser has seen it (as a system UI browses first).
        result(browser().getChildren("aimi_experiences", 0, 10, null))
        val controller = controller()
        controller.play()
        awaitTrue("resumed") { controller.isPlaying && engine.selectedExperience == 1003L }
    }

    @Test
    fun theAppsMediaClientBrowsesExperiencesAndItsRefreshCommandIsAnsweredAsNotSupported() {
        started()
        val client = MediaClient(app)
        client.init()
        val controller = await("the client's controller") { client.browser?.let { kotlinx.coroutines.runBlocking { client.awaitController() } } }
        released += controller
        val browsing = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).async {
            MediaBrowserWrapper(client.browser!!).getExperiences("aimi_experiences")
        }
        val experiences = await("the experiences") { browsing.takeIf { it.isCompleted }?.getCompleted() }
        assertEquals(listOf(1001L, 1002L, 1003L), experiences.map { it.id })
        assertEquals(90.0, experiences[1].bpm, 0.0)

        val refresh = SessionCommand(PlaybackService.CUSTOM_COMMAND_REFRESH_MEDIA_LIBRARY, Bundle.EMPTY)
        assertTrue(controller.isSessionCommandAvailable(refresh))
        client.refreshMediaLibrary()
        assertEquals(SessionResult.RESULT_ERROR_NOT_SUPPORTED, result(controller.sendCustomCommand(refresh, Bundle.EMPTY)).resultCode)
        client.clear()
    }

    @Test
    fun unpluggedHeadphonesPauseWhilePlaybackIsWanted() {
        val controller = controller()
        controller.playExperience(1001)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        awaitTrue("paused") { !controller.playWhenReady && engine.playState == ShadowAmosNative.PAUSED }
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is BecomingNoisyReceiver })
    }

    @Test
    fun theEndOfTheSleepTimerPausesPlayback() {
        val controller = controller()
        controller.playExperience(1001)
        deps.sleepTimer.timerEnds.tryEmit(Unit)
        awaitTrue("paused") { !controller.playWhenReady && engine.playState == ShadowAmosNative.PAUSED }
    }

    @Test
    fun theLicenceIsVerifiedOnceSignedInAndAnUnlicensedDeviceIsPaused() {
        deps.licence.result = license.Unlicensed
        val controller = controller()
        awaitTrue("verified") { deps.licence.verified == 1 }
        controller.setMediaItem(MediaItem.Builder().setMediaId("1001").build())
        controller.play()
        awaitTrue("played, then paused") { deps.licence.refreshed > 0 && engine.playState == ShadowAmosNative.PAUSED && !controller.playWhenReady }
    }

    @Test
    fun theEngineIsSetUpOnceSignedInAndAFailedUserReadSignsOutAndWaitsAgain() {
        deps.signIn.signedIn = false
        deps.signIn.failures = 1
        controller()
        Thread.sleep(500)
        awaitTrue("still waiting") { engine.token == null }
        deps.signIn.signedIn = true
        awaitTrue("signed out after the failed read") { deps.signIn.cleared == 1 }
        awaitTrue("engine set up for the user") { engine.token == "user-7" && engine.experienceListCached }
    }

    @Test
    fun playingReappliesTheSavedTempoAndReportsTheFirstPlay() {
        kotlinx.coroutines.runBlocking { deps.persistence.saveModifier(1002, playback.store.Tempo(5.0)) }
        com.google.firebase.Firebase.analytics.events.clear()
        val controller = controller()
        result(browser().getChildren("aimi_experiences", 0, 10, null))
        controller.playExperience(1002)
        awaitTrue("tempo set") { engine.tempo == 95.0 }
        awaitTrue("first play reported") {
            com.google.firebase.Firebase.analytics.events.any { it.name == "app_experience_played" }
        }
    }
}
