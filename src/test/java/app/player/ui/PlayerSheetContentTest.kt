package app.player.ui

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playback.store.Tempo
import timer.TimerDuration
import timer.TimerOffState
import timer.TimerRunningState

@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class)
class PlayerSheetContentTest {
    private val objects = PlayerObjects()

    @After
    fun stop() = objects.close()

    private fun sheet(kind: PlayerSheet) = composed {
        PlayerSheetContent(kind, objects.playback, objects.recorder, objects.sleepTimer, objects.fixture.sheets)
    }

    @Test
    fun aTimerChosenInTheSheetRunsWithItsCountdownUntilStopped() {
        val sheet = sheet(PlayerSheet.SleepTimer)
        sheet.tapText("Off")
        sheet.caughtUp()
        sheet.tapText("15 minutes")
        sheet.tapText("Start")
        assertEquals(TimerDuration.FifteenMinutes, (objects.sleepTimer.sleepTimerState.value as TimerRunningState).activeTimer.period)
        sheet.caughtUp()
        val shown = sheet.screen()
        assertTrue(shown, "\"0:14:59\"" in shown || "\"0:15:00\"" in shown)

        sheet.tapText("Stop")
        assertEquals(TimerOffState, objects.sleepTimer.sleepTimerState.value)
        sheet.caughtUp()
        assertTrue(sheet.screen(), "\"Start\"" in sheet.screen())
    }

    @Test
    fun aTempoStepInTheSheetSetsTheEnginesTempoAfterTheDebounceAndKeepsIt() {
        objects.play(1003)
        val bpm = objects.experience.value!!.bpm
        // The tempo is known within a score session; the app runs unlicensed, so its licence check
        // paused the playback: the engine stand-in plays the score again by itself.
        objects.engine.play()
        awaitTrue("the tempo known") { objects.playback.tempoState.value != null }
        val sheet = sheet(PlayerSheet.Tempo)
        sheet.tapTag("tempo_step_up")
        sheet.caughtUp(100)
        assertEquals(bpm, objects.engine.tempo, 1e-3)
        sheet.caughtUp(200)
        awaitTrue("the tempo set") { Math.abs(objects.engine.tempo - (bpm + 1)) < 1e-3 }
        val kept = runBlocking { objects.deps.persistence.getModifiers(1003).first { !it.isNullOrEmpty() } }
        assertEquals(1.0, (kept!!.single() as Tempo).offsetBpm, 1e-3)
    }
}
