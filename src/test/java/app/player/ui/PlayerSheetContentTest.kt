package app.player.ui

import app.player.ui2.PlayerObjects
import app.player.ui2.PlayerSheet
import app.player.ui2.caughtUp
import app.player.ui2.composed
import fm.aimi.android.app.media.PlaybackServiceTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
    fun theTempoSheetWaitsForAScoreSessionWhichTheRefusedLicenceEnds() {
        objects.play(1003)
        val sheet = sheet(PlayerSheet.Tempo)
        assertTrue(sheet.screen(), "[tempo_step_up]" in sheet.screen())
        assertEquals(null, objects.playback.tempoState.value)
        val before = objects.engine.tempo
        sheet.tapTag("tempo_step_up")
        sheet.caughtUp(300)
        assertEquals(before, objects.engine.tempo, 1e-3)
        assertEquals(emptyList<Any>(), runBlocking { objects.deps.persistence.getModifiers(1003).first() })
    }
}
