package app.player.ui2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.test.core.app.ApplicationProvider
import app.account.AccountSteps
import app.amos.data.AmosScoreMonitor
import app.api.AccountRepository
import app.api.ApiClient
import app.api.LicenseApi
import app.experience2.PlayerFixture
import app.license.LicenseManager
import app.license.ui.LicenseViewModel
import app.sleeptimer.SleepTimerViewModel
import auth.FeatureProvider
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.app.driver.AppDriver
import fm.aimi.android.app.media.MemoryPreferences
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.await
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.data.amos.models.AmosExperience
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.map
import license.DefaultLicenseManager
import org.robolectric.shadows.ShadowChoreographer
import queue.MediaQueueStore

/** [content] composed in a plain activity, driven through the app driver. */
internal fun composed(content: @Composable () -> Unit): AppDriver = AppDriver(ComponentActivity::class.java).also {
    (it.activity as ComponentActivity).setContent(content = content)
    it.settle()
}

/** Lets the screen catch up: state written outside composition is announced, then the app settles. */
internal fun AppDriver.caughtUp(millis: Long = 600) {
    Snapshot.sendApplyNotifications()
    settle(millis)
}

/**
 * The player's view models as the DI code builds them, over the main view model's fixture (the
 * playback service with the engine stand-in, the app's media client connected to it, the
 * catalogue on the backend stand-in). Needs the test's application to be [PlaybackServiceTest.App].
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class PlayerObjects {
    init {
        // Each track bubble runs a per-frame loop: frames come only as the clock moves, at a screen's pace.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
    }

    private val app: PlaybackServiceTest.App = ApplicationProvider.getApplicationContext()
    val fixture = PlayerFixture(app).also {
        it.deps.signIn()
        it.connected()
    }
    val deps get() = fixture.deps
    val engine: ShadowAmosNative get() = deps.engine
    private val mediaClient get() = fixture.mediaClient
    val controller: MediaController = CoroutineScope(Dispatchers.Main).async { mediaClient.awaitController() }
        .let { job -> await("the media client's controller") { job.takeIf { it.isCompleted }?.getCompleted() } }

    /** The experience playing, as the DI code derives it from the player's media item. */
    val experience get() = fixture.current
    private val features = FeatureProvider(app, MemoryPreferences(), deps.auth)
    private val licence = LicenseManager(app, ApiClient(LicenseApi(fixture.catalogue.graphql), AccountRepository(deps.auth)), {}, { false })

    val playback = PlaybackViewModel(
        mediaClient, deps.source, AmosScoreMonitor(deps.source, experience.map { it?.let { AmosExperience(experienceId = it.id) } }), fixture.telemetry,
        deps.tempoManager, features, licence, experience,
    )
    val recorder = RecordingViewModel(
        MediaQueueStore(deps.source, ContextCompat.getExternalFilesDirs(app, null)[0]), fixture.telemetry, experience, mediaClient, features,
    )
    val sleepTimer = SleepTimerViewModel(timer.TimerOptions(timer.TimerDuration.entries), features, mediaClient)
    val header = LicenseViewModel(features, DefaultLicenseManager(licence))
    val account by lazy { AccountSteps.viewModel(app, deps.auth, fixture.catalogue.db, AccountSteps.apollo()) }

    /** Times the controller was told that playback started. */
    @Volatile var toldPlaying = 0

    init {
        controller.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) toldPlaying++
            }
        })
    }

    /**
     * Plays catalogue experience [id] through the media controller, as starting it from a list
     * does; the app runs unlicensed (the backend refuses every licence), so the licence check
     * pauses it soon after. Returns once it is paused so.
     */
    fun play(id: Long) {
        awaitTrue("the catalogue") { fixture.appInit.synced.value && fixture.repository.experiences.any { it.id == id } }
        experience.value = fixture.repository.experiences.first { it.id == id }
        val told = toldPlaying
        controller.setMediaItem(MediaItem.Builder().setMediaId("$id").build())
        controller.prepare()
        controller.play()
        awaitTrue("playing $id") { toldPlaying > told && engine.selectedExperience == id }
        awaitLicencePause()
    }

    fun awaitLicencePause() = awaitTrue("paused by the licence check") {
        !controller.playWhenReady && !controller.isPlaying && engine.playState == ShadowAmosNative.PAUSED
    }

    fun compose(content: @Composable () -> Unit): AppDriver = composed(content)

    fun close() = fixture.close()
}
