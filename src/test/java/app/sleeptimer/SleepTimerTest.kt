/*
 * Tests TimerOptions as plain Kotlin. A started timer emits once on timerEnds when it runs out and
 * ends in TimerFinishedState; a cancelled timer never emits and goes back to TimerOffState.
 * runTest's virtual clock is moved with advanceTimeBy and runCurrent, so minutes pass at once. The
 * last test checks how sleepTimerEnabledState maps the feature flag, the timer state and the
 * playing flag to the control's visibility.
 */
package app.sleeptimer

import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import timer.TimerDuration
import timer.TimerFinishedState
import timer.TimerOffState
import timer.TimerOptions

/**
 * Plain JUnit (the timer is plain Kotlin): outside Robolectric's sandbox, coroutines that other
 * tests' app objects leave running can't reach this test's runTest exception collector.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SleepTimerTest {
    /**
     * The thirty-second option is left out of the offered durations.
     */
    private val manager = TimerOptions(TimerDuration.entries - TimerDuration.ThirtySec)

    @Test
    fun runningTimerFiresOnceAtItsEnd() = runTest {
        val events = mutableListOf<Unit>()
        val job = launch { manager.timerEnds.collect { events += it } }
        // Runs the collector up to its subscription before the timer starts, so an end emitted
        // later reaches it.
        runCurrent()
        manager.startTimer(TimerDuration.FifteenMinutes)
        // At 14 minutes the fifteen-minute timer has not ended; two more minutes, 16 in total,
        // pass its end.
        advanceTimeBy(14.minutes); runCurrent()
        assertEquals(0, events.size)
        advanceTimeBy(2.minutes); runCurrent()
        assertEquals(1, events.size)
        assertTrue(manager.sleepTimerState.value is TimerFinishedState)
        // The collecting job is cancelled so that runTest does not wait on it.
        job.cancel()
    }

    @Test
    fun cancelledTimerNeverFires() = runTest {
        val events = mutableListOf<Unit>()
        val job = launch { manager.timerEnds.collect { events += it } }
        manager.startTimer(TimerDuration.FifteenMinutes)
        advanceTimeBy(5.minutes); runCurrent()
        manager.cancelTimer()
        advanceTimeBy(30.minutes); runCurrent()
        assertEquals(0, events.size)
        assertEquals(TimerOffState, manager.sleepTimerState.value)
        job.cancel()
    }

    @Test
    fun controlShowsOnlyWithTheFlagAndIsUsableWhilePlayingOrRunning() {
        // With the flag off the control is hidden even while playing; with the flag on, the timer
        // off and nothing playing, it is disabled.
        assertEquals(ExperienceSearchTree.Hidden, sleepTimerEnabledState(false, TimerOffState, true))
        assertEquals(ExperienceSearchTree.Disabled, sleepTimerEnabledState(true, TimerOffState, false))
        assertEquals(ExperienceSearchTree.Enabled, sleepTimerEnabledState(true, TimerOffState, true))
    }
}
