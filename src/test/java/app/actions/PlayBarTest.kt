package app.actions

import androidx.media3.common.MediaItem
import app.player.ui2.PlayerObjects
import app.player.ui2.caughtUp
import fm.aimi.amos.ShadowAmosNative
import fm.aimi.android.app.media.PlaybackServiceTest
import fm.aimi.android.app.media.awaitTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.minutes
import timer.TimerDuration

@RunWith(RobolectricTestRunner::class)
@Config(application = PlaybackServiceTest.App::class)
class PlayBarTest {
    private val objects = PlayerObjects()

    @After
    fun stop() = objects.close()

    @Test
    fun thePlayBarShowsTheExperienceTogglesPlaybackPausesALoadCountsDownOpensThePlayerTurnsEvery8SecondsAndShowsARecording() {
        objects.play(1002)
        var opened = 0
        var timerTapped = 0
        val bar = objects.compose {
            PlayBarHost(objects.playback, objects.recorder, objects.sleepTimer, { timerTapped++ }, { opened++ }, {})
        }
        assertTrue(bar.screen(), "\"Deep Focus  |  Nova Reed\"" in bar.screen())

        // Paused (by the licence check), the button plays again: the player is told it plays, then
        // the licence pauses it once more.
        val told = objects.toldPlaying
        bar.tapTag("play_bar_play")
        awaitTrue("playing again") { objects.toldPlaying > told }
        objects.awaitLicencePause()

        // While another experience loads, the button pauses it: the engine never starts that one.
        objects.engine.downloadDelayMs = 3_000
        objects.controller.setMediaItem(MediaItem.Builder().setMediaId("1003").build())
        awaitTrue("loading 1003") { objects.controller.isLoading }
        bar.tapTag("play_bar_play")
        objects.engine.downloadDelayMs = ShadowAmosNative.DOWNLOAD_DELAY_MS
        awaitTrue("downloaded") { 1003L in objects.engine.dataCached }
        val end = System.currentTimeMillis() + 2_000
        awaitTrue("2 s") { System.currentTimeMillis() > end }
        assertEquals(1002L, objects.engine.selectedExperience)

        objects.sleepTimer.startTimer(TimerDuration.FifteenMinutes)
        bar.caughtUp()
        assertTrue(bar.screen(), Regex("\\[play_bar_sleep_timer] \"1[45]:\\d\\d\"").containsMatchIn(bar.screen()))
        bar.tapTag("play_bar_sleep_timer")
        assertEquals(1, timerTapped)

        bar.tapTag("play_bar_experience")
        assertEquals(1, opened)

        // Every 8 s (the effect's delay, on the looper's clock) the pager turns from the experience to its picture.
        awaitTrue("the pager's turn") { bar.settle(1000); "Deep Focus" !in bar.screen() }

        // while a take records, a red dot stands in the timer's place
        objects.recorder.startRecording(10.minutes)
        awaitTrue("the recording dot") { bar.caughtUp(); "(Recording)" in bar.screen() && "[play_bar_sleep_timer]" !in bar.screen() }
        objects.recorder.trackRecordingStop()
    }
}
