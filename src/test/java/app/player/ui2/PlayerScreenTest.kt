package app.player.ui2

import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.amos.data.RecordingState
import bottomsheet.ContentSheet
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.awaitTrue
import fm.aimi.android.app.navigation.InteractivePlayerDestination
import fm.aimi.data.amos.models.AmosTrack
import fm.aimi.data.amos.models.trackNumber
import kotlin.time.Duration.Companion.minutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timer.TimerDuration

@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class)
class PlayerScreenTest {
    private val objects = PlayerObjects()

    @After
    fun stop() = objects.close()

    @Test
    fun thePlayerDestinationShowsTheExperienceTracksSectionTempoAndTimerPlaysAndPausesSelectsOpensSheetsAndStopsATake() {
        objects.play(1001)
        val main = objects.fixture.viewModel()
        val destination = InteractivePlayerDestination(
            objects.playback, objects.sleepTimer, objects.recorder, objects.account, objects.header, main, objects.fixture.sheets,
        )
        val screen = objects.compose {
            NavHost(rememberNavController(), "player") { composable("player") { destination.invoke(this, it) } }
        }
        val shown = screen.screen()
        // unlicensed: the Get Pro badge, as on the other screens
        listOf("[getpro] \"GET PRO\"", "\"Morning Fog\"", "\"Nova Reed\"", "\"Beats\"", "\"Bass\"", "\"Harmony\"", "\"Vocals\"").forEach {
            assertTrue("$it in\n$shown", it in shown)
        }
        // Each bubble of the arc lies whole on the screen.
        val width = screen.activity.window.decorView.width
        listOf("Beats", "Vocals").map(screen::placeOf).forEach { assertTrue("$it in 0..$width", it.left >= 0 && it.right <= width) }

        // Paused (by the licence check), the button plays again: the player is told it plays, then
        // the licence pauses it once more.
        val told = objects.toldPlaying
        screen.tapTag("interactive_player_play")
        awaitTrue("playing again") { objects.toldPlaying > told }
        objects.awaitLicencePause()

        // A tap on a bubble selects its track.
        screen.tapText("Bass")
        assertEquals(AmosTrack.Bass, objects.playback.getCurrentTrack().value)
        // The feedback row: more of it, then a shuffle of it, reach the engine.
        screen.tapTag("player_thumbs_up")
        awaitTrue("thumbs up") { "track+${AmosTrack.Bass.trackNumber}" in objects.engine.thumbs }
        awaitTrue("its message") { screen.settle(100); "\"More Bass\"" in screen.screen() }
        screen.tapTag("player_shuffle")
        awaitTrue("shuffle") { objects.engine.shuffleMask == 1 shl AmosTrack.Bass.trackNumber }
        // A tap beside the bubbles clears the selection.
        screen.tapTag("player_tracks")
        assertEquals(null, objects.playback.getCurrentTrack().value)

        // The engine plays again by itself (the licence check paused the app's playback): a score
        // session, whose section and tempo show; the tempo opens its sheet.
        objects.engine.play()
        awaitTrue("the section and the tempo") { screen.caughtUp(); "[player_section] \"A\"" in screen.screen() && "\"70 BPM\"" in screen.screen() }
        screen.tapText("70 BPM")
        assertEquals(ContentSheet(PlayerSheet.Tempo), objects.fixture.sheets.currentSheet.value)

        // a running timer: the sleep control counts down
        objects.sleepTimer.startTimer(TimerDuration.FifteenMinutes)
        awaitTrue("the countdown") { screen.caughtUp(); Regex("\\[player_sleep_timer] \"1[45]:\\d\\d\"").containsMatchIn(screen.screen()) }
        screen.tapTag("player_sleep_timer")
        assertEquals(ContentSheet(PlayerSheet.SleepTimer), objects.fixture.sheets.currentSheet.value)
        screen.tapTag("player_record")
        assertEquals(ContentSheet(PlayerSheet.Record), objects.fixture.sheets.currentSheet.value)
        // while a take records, the record button stops it
        objects.recorder.startRecording(10.minutes)
        awaitTrue("recording") { objects.recorder.isRecording.value }
        screen.caughtUp()
        screen.tapTag("player_record")
        awaitTrue("stopped") { objects.recorder.recordingState.value == RecordingState.Stopped }
        screen.tapTag("player_settings")
        assertEquals("profile", Firebase.analytics.events.last { it.name == "app_button_click" }.params.getString("button"))
    }
}
