/*
 * Tests AmosPlayer through a real media3 MediaSession and MediaController under Robolectric, with
 * the engine's native module replaced by the ShadowAmosNative shadow, whose fields
 * (selectedExperience, playState, dataCached, lastFadeOutMillis) show what the player asked of the
 * engine. Each test begins with connect(), which waits for the engine, prepares the player, wraps
 * it in a session and waits for a controller; release() then lets go of all three. The licence
 * checker refuses every check after TestLicence.answerAfter ms, so playback that starts is paused
 * soon after, and tests raise answerAfter to get a span of playing. Every wait goes through await
 * or awaitTrue, which advance the main looper's clock with real time.
 */
package fm.aimi.android.app.media

import android.content.Context
import android.media.AudioManager
import fm.aimi.android.app.media.playbackstates.AudioFocusLostTransient
import fm.aimi.android.app.media.playbackstates.CachingExperience
import fm.aimi.android.app.media.playbackstates.Paused
import fm.aimi.android.app.media.playbackstates.Playing
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.test.core.app.ApplicationProvider
import app.network.monitor.NetworkMonitor
import app.telemetry.Timers
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import fm.aimi.amos.ShadowAmosNative
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import telemetry.StartTimers
import telemetry.Telemetry
import timer.PlayerTimer

/** The player driven by a media3 controller through a session, down to the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
class AmosPlayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val source = engineSource(context)
    /**
     * The shadow of the data source's native module: tests read from it what the player made the
     * engine do.
     */
    private val engine: ShadowAmosNative = Shadow.extract(source.nativeModule)
    private val audioManager = context.getSystemService(AudioManager::class.java)!!
    /**
     * Kept in a field so a test can set answerAfter before it starts playback.
     */
    private val licence = TestLicence()
    private val player = AmosPlayer(
        source, PlayerTimer(), MutableStateFlow(null), Telemetry(), audioManager,
        PlayerLicenseChecker(licence, NetworkMonitor(context)),
    )
    /**
     * Each onIsPlayingChanged the controller hears, in order, as 1 for playing and 0 for not, so a
     * short play that the refusal ends is still seen.
     */
    private val events = mutableListOf<Int>()
    private lateinit var session: MediaSession
    private lateinit var controller: MediaController

    private fun experience(id: Long) = MediaItem.Builder().setMediaId("$id").setUri("aimi:$id").build()

    @Before
    fun connect() {
        // The engine must be created and have its callback before the player is prepared.
        awaitEngine(source)
        player.prepare()
        session = MediaSession.Builder(context, player).build()
        val future = MediaController.Builder(context, session.token).buildAsync()
        // buildAsync completes on the main looper, so await idles it until the future is done;
        // get() then returns at once.
        controller = await("the controller") { future.takeIf { it.isDone }?.get() }
        controller.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                events += if (isPlaying) 1 else 0
            }
        })
    }

    @After
    fun release() {
        controller.release()
        session.release()
        player.release()
    }

    /** Plays [id] until the controller is told that it plays (the refused licence pauses it soon after). */
    private fun playFromController(id: Long) {
        controller.setMediaItem(experience(id))
        controller.play()
        // Both are needed: the 1 shows the controller was told it plays, and the id shows the
        // engine selected this experience; isPlaying alone could already be false again once the
        // refusal has paused it.
        awaitTrue("playing $id") { 1 in events && engine.selectedExperience == id }
    }

    @Test
    fun stopIsNoControllerCommandAndPausesWhileTheExperienceDownloads() {
        controller.setMediaItem(experience(1001))
        controller.play()
        awaitTrue("downloading") { player.playbackState.get() is CachingExperience }
        // The controller is not offered COMMAND_STOP, so stop is called on the player itself while
        // it waits in CachingExperience.
        assertFalse(controller.isCommandAvailable(Player.COMMAND_STOP))
        player.stop()
        // The stop ends as a pause (playWhenReady false), while the download still finishes.
        awaitTrue("stopped as paused") { !controller.playWhenReady && 1001L in engine.dataCached }
        // A second of real time, then an idle of the looper, gives any late start a chance to
        // reach the engine before the checks.
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, engine.selectedExperience)
        assertEquals(ShadowAmosNative.STOPPED, engine.playState)
    }

    @Test
    fun playbackStartsOnlyWhenAudioFocusIsGranted() {
        var played = false
        // Records whether the engine reported PLAYING at any poll while the condition is awaited,
        // so a brief start is caught if a poll sees it.
        fun watched(condition: () -> Boolean) = awaitTrue("the experience selected") {
            played = played || engine.playState == ShadowAmosNative.PLAYING
            condition()
        }
        // focus refused, then focus promised for later (which the app doesn't wait for)
        for ((id, response) in listOf(1001L to AudioManager.AUDIOFOCUS_REQUEST_FAILED, 1002L to AudioManager.AUDIOFOCUS_REQUEST_DELAYED)) {
            // The shadow answers the player's next focus request with this response.
            shadowOf(audioManager).setNextFocusRequestResponse(response)
            controller.setMediaItem(experience(id))
            controller.play()
            watched { engine.selectedExperience == id }
            // After the selection, one more second is watched for a start that comes late.
            val end = System.currentTimeMillis() + 1_000
            watched { System.currentTimeMillis() > end }
            assertFalse("played $id", played)
        }
    }

    @Test
    fun anExperienceTheEngineCannotDownloadEndsPausedWithAConnectionErrorThatASwitchClears() {
        controller.setMediaItem(experience(4242))
        controller.play()
        // A download the engine cannot do gives the controller a player error with code 2001 and
        // leaves it paused.
        awaitTrue("the error") { controller.playerError?.errorCode == 2001 }
        assertFalse(controller.playWhenReady)
        controller.setMediaItem(experience(1001))
        // Checked only once the next experience has downloaded, after which the error must be
        // gone.
        awaitTrue("the next experience downloaded") { 1001L in engine.dataCached }
        assertEquals(null, controller.playerError)
    }

    @Test
    fun theExperienceInThePlayerSetAgainPlaysOn() {
        // The refusal is held back 2 s so the experience still plays when it is set again.
        licence.answerAfter = 2_000
        playFromController(1001)
        controller.setMediaItem(experience(1001))
        val end = System.currentTimeMillis() + 500
        // Half a second of real time lets a switch happen if the player were to make one.
        awaitTrue("half a second") { System.currentTimeMillis() > end }
        // the engine was never paused (to switch)
        assertEquals(null, engine.lastFadeOutMillis)
    }

    @Test
    fun thePositionKeepsTheTimePlayedWhilePaused() {
        // Playback runs about 1.5 s before the refusal pauses it, so the position must keep at
        // least the first 1000 ms of that.
        licence.answerAfter = 1_500
        playFromController(1001)
        awaitTrue("paused by the licence check") { player.playbackState.get() is Paused && !controller.isPlaying }
        assertTrue("${controller.currentPosition} ms", controller.currentPosition >= 1_000)
    }

    @Test
    fun aPlayDuringATransientFocusLossPlaysAgainAndAPauseEndsPaused() {
        licence.answerAfter = 2_000
        playFromController(1001)
        // The listener the player gave with its last focus request; calling it acts as the system
        // changing the focus.
        val focus = shadowOf(audioManager).lastAudioFocusRequest.listener
        // a loss that lets the other app's sound duck ours counts as a transient loss (the app doesn't duck)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        awaitTrue("paused for the loss") { player.playbackState.get() is AudioFocusLostTransient }
        // A play during a transient loss starts playback again without waiting for the focus to
        // come back.
        controller.play()
        awaitTrue("playing again") { player.playbackState.get() is Playing }
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        awaitTrue("paused for the loss again") { player.playbackState.get() is AudioFocusLostTransient }
        // A pause during a transient loss must end in Paused, with the controller no longer told
        // it plays.
        controller.pause()
        awaitTrue("paused") { player.playbackState.get() is Paused && !controller.isPlaying }
    }

    @Test
    fun playbackResumesWhenFocusComesBackAndPausesWhenAnotherAppTakesItForGood() {
        licence.answerAfter = 2_000
        playFromController(1001)
        val focus = shadowOf(audioManager).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        awaitTrue("paused for the loss") { player.playbackState.get() is AudioFocusLostTransient }
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        // The gain after a transient loss restarts the engine without any play from the
        // controller.
        awaitTrue("playing again") { engine.playState == ShadowAmosNative.PLAYING }
        // The refusal for the resumed playback comes too late to pause it: only the loss can.
        licence.answerAfter = 120_000
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        awaitTrue("paused for good") { engine.playState == ShadowAmosNative.PAUSED }
        // released, the player gives the focus back
        player.release()
        // The request abandoned on release must be the same one the player last made.
        assertEquals(shadowOf(audioManager).lastAudioFocusRequest.audioFocusRequest, shadowOf(audioManager).lastAbandonedAudioFocusRequest)
    }

    @Test
    fun theStartLatencyIsMeasuredOnceWhenPlaybackStarts() {
        // Cleared so that single() below counts only this test's measurement.
        Firebase.analytics.events.clear()
        Timers.start("playback-start-timer1001")
        playFromController(1001)
        // The timer's key leaves StartTimers.map once the latency is measured; single() then
        // checks it was reported exactly once.
        awaitTrue("measured") { "playback-start-timer1001" !in StartTimers.map }
        val measured = Firebase.analytics.events.single { it.name == "app_measurement" }
        assertTrue(measured.params.getDouble("duration") > 0.0)
    }
}
