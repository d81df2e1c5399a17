/*
 * Decides from the feature switch, timer state and playback flag whether the sleep-timer control
 * is hidden, enabled or disabled.
 */
package app.sleeptimer

import timer.SleepTimerState
import timer.TimerFinishedState
import timer.TimerOffState
import timer.TimerPausedState
import timer.TimerRunningState

fun sleepTimerEnabledState(
  enabledExperiment: Boolean,
  timerState: SleepTimerState,
  isPlaying: Boolean,
): ExperienceSearchTree =
  when {
    // With the experiment off, the control is hidden whatever the timer state.
    !enabledExperiment                                      -> ExperienceSearchTree.Hidden
    // A running or paused timer keeps it enabled even when playback has stopped.
    timerState is TimerRunningState || timerState is TimerPausedState ->
      ExperienceSearchTree.Enabled

    // Without an active timer, the control is enabled only while playing.
    timerState is TimerFinishedState || timerState == TimerOffState ->
      if (isPlaying) ExperienceSearchTree.Enabled else ExperienceSearchTree.Disabled

    else                                                    -> throw NoWhenBranchMatchedException()
  }
