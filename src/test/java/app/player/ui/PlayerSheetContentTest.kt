/*
 * Composes PlayerSheetContent for one PlayerSheet kind at a time over a shared PlayerObjects. The
 * tests drive its playback, recorder and sleep timer through taps and then read them back.
 * caughtUp runs after each action before the screen is read, so the composed text matches the new
 * state, and objects.close runs after each test.
 */
package app.player.ui

import androidx.compose.runtime.mutableStateOf
import android.content.Intent
import app.player.ui2.Done
import app.player.ui2.PlayerObjects
import app.player.ui2.PlayerSheet
import app.player.ui2.caughtUp
import app.player.ui2.composed
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.awaitTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timer.TimerDuration
import timer.TimerOffState
import timer.TimerRunningState

@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class)
class PlayerSheetContentTest {
    private val objects = PlayerObjects()

    @After
    fun stop() = objects.close()

    /**
     * Each call composes a new sheet over the same objects, so two sheets can show the same timer.
     */
    private fun sheet(kind: PlayerSheet) = composed {
        PlayerSheetContent(kind, objects.playback, objects.recorder, objects.sleepTimer, objects.fixture.sheets)
    }

    @Test
    fun aTimerChosenInTheSheetRunsWithItsCountdownUntilStopped() {
        val sheet = sheet(PlayerSheet.SleepTimer)
        // The choice goes Off, then 15 minutes, then Start.
        sheet.tapText("Off")
        sheet.caughtUp()
        sheet.tapText("15 minutes")
        sheet.tapText("Start")
        assertEquals(TimerDuration.FifteenMinutes, (objects.sleepTimer.sleepTimerState.value as TimerRunningState).activeTimer.period)
        sheet.caughtUp()
        val shown = sheet.screen()
        // Either text passes because a second may tick between Start and the render.
        assertTrue(shown, "\"0:14:59\"" in shown || "\"0:15:00\"" in shown)
        // opened again while it runs, the sheet shows the running timer's entry
        assertTrue(sheet(PlayerSheet.SleepTimer).apply { caughtUp() }.screen().contains("\"15 minutes\""))

        sheet.tapText("Stop")
        // The state is off as soon as Stop is tapped, before the sheet is caught up.
        assertEquals(TimerOffState, objects.sleepTimer.sleepTimerState.value)
        sheet.caughtUp()
        assertTrue(sheet.screen(), "\"Start\"" in sheet.screen())
    }

    @Test
    fun theTempoSheetShowsTheTempoAndItsStepsUpAndDownReachTheEngineAndItsSliderMovesIt() {
        // Plays experience 1003, whose score session the sheet shows at 90 BPM.
        objects.play(1003)
        val sheet = sheet(PlayerSheet.Tempo)
        // The engine plays again by itself (the licence check paused the app's playback): a score session, whose tempo the sheet shows.
        objects.engine.play()
        awaitTrue("the score session's tempo") { sheet.caughtUp(); "\"90 BPM\"" in sheet.screen() }
        sheet.tapTag("tempo_step_up")
        awaitTrue("one bpm more") { sheet.caughtUp(); "\"91 BPM\"" in sheet.screen() }
        // The step is stored as a modifier for experience 1003; the wait polls until that list is
        // non-empty.
        awaitTrue("kept for the experience") { runBlocking { objects.deps.persistence.getModifiers(1003).first() }.orEmpty().isNotEmpty() }
        sheet.tapTag("tempo_step_down")
        awaitTrue("one bpm less") { sheet.caughtUp(); "\"90 BPM\"" in sheet.screen() }
        // the slider moved to its end: five bpm more
        sheet.slide("tempo_slider", 1f)
        awaitTrue("five bpm more") { sheet.caughtUp(); "\"95 BPM\"" in sheet.screen() }
        // five is the most: a step up there stays at the end
        sheet.tapTag("tempo_step_up")
        // Gives a step past the end time to show before the check.
        Thread.sleep(300)
        sheet.caughtUp()
        assertTrue(sheet.screen(), "\"95 BPM\"" in sheet.screen())
    }

    @Test
    fun aTakeRecordedInTheSheetIsExportedAndSharedThroughTheChooser() {
        // Toggling this state removes the sheet from composition and puts it back, as closing and
        // reopening it would.
        val shown = mutableStateOf(true)
        val sheet = composed {
            if (shown.value) PlayerSheetContent(PlayerSheet.Record, objects.playback, objects.recorder, objects.sleepTimer, objects.fixture.sheets)
        }
        sheet.tapTag("record_start")
        awaitTrue("recording") { objects.recorder.isRecording.value }
        // Records for over a second, so the saved take does not read as 0:00 long.
        Thread.sleep(1100)
        sheet.caughtUp()
        sheet.tapTag("record_stop")
        awaitTrue("exported") { objects.recorder.exportState.value is Done }
        sheet.caughtUp()
        assertTrue(sheet.screen(), "\"Recording saved\"" in sheet.screen())
        assertFalse(sheet.screen(), "0:00 long" in sheet.screen())
        // the sheet closed without a share (the scrim, back): opened again, it starts the next take
        shown.value = false
        sheet.caughtUp()
        shown.value = true
        sheet.caughtUp()
        sheet.tapTag("record_start")
        awaitTrue("recording") { objects.recorder.isRecording.value }
        sheet.caughtUp()
        sheet.tapTag("record_stop")
        awaitTrue("exported") { objects.recorder.exportState.value is Done }
        sheet.caughtUp()
        // The second take's exported file, whose name the shared stream must carry.
        val m4a = (objects.recorder.exportState.value as Done).file

        sheet.tapText("share")
        awaitTrue("chooser") { shadowOf(sheet.activity).peekNextStartedActivity() != null }
        // The chooser's EXTRA_INTENT holds the send intent, whose EXTRA_STREAM URI ends in the
        // file's name.
        val send = shadowOf(sheet.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(m4a.name, send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.lastPathSegment)
    }
}
