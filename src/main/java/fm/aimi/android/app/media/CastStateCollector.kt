/*
 * Reacts to CastState values for a PlaybackService. Each TimerRunningState makes the service's
 * player fade to pause over the period of the timer it was started with. Every other state is
 * ignored.
 */
package fm.aimi.android.app.media

import kotlinx.coroutines.flow.FlowCollector
import timer.SleepTimerState as CastState
import timer.TimerRunningState

private class CastStateCollector(
    private val service: PlaybackService,
) : FlowCollector<CastState> {

    override suspend fun emit(value: CastState) {
        if (value is TimerRunningState) {
            service.player.fadeToPause(value.duration)
        }
    }
}

/** A running timer's length: the one it was started with. */
private val TimerRunningState.duration get() = activeTimer.period.duration
