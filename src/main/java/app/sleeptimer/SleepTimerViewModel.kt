package app.sleeptimer

import auth.FeatureProviderMonitor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.ui2.SleepTimerValueWrapper
import app.remoteconfig.ShowSleepTimer
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.media.getPlaybackStatesFlow
import fm.aimi.android.app.media.playbackstates.PlaybackStates
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import timer.SleepTimerManager
import timer.ActiveSleepTimerState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import timer.SleepTimerState
import timer.sleepTimerStateFlow

@OptIn(FlowPreview::class)
class SleepTimerViewModel @Inject constructor(
  internal val sleepTimerManager: SleepTimerManager,
  featureProviderMonitor: FeatureProviderMonitor,
  mediaClient: MediaClient,
) : ViewModel(), SleepTimerManager by sleepTimerManager {
  /**
   * Replays the last state to each new subscriber. The upstream stops as soon as no one collects.
   */
  val stateFlow: SharedFlow<SleepTimerState> =
    sleepTimerStateFlow()
      .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

  private val enabledExperiment = featureProviderMonitor.featureProvider.map { it.isEnabled(ShowSleepTimer.INSTANCE, true, false) }

  /**
   * Nothing is emitted until all three sources have emitted once. A null playback state counts as
   * not playing.
   */
  val combinedState: Flow<ExperienceSearchTree> = combine(
    enabledExperiment,
    stateFlow,
    mediaClient.getPlaybackStatesFlow().debounce(150.milliseconds).map { it == PlaybackStates.Playing },
    ::sleepTimerEnabledState,
  )

  /** Starts the timer the sheet's entry names; the Off entry turns the timer off. */
  fun startTimer(option: SleepTimerValueWrapper) {
    when (option) {
      SleepTimerValueWrapper.Off -> cancelTimer()
      is SleepTimerValueWrapper.Timed -> startTimer(option.option)
    }
  }

  fun stopTimer() = cancelTimer()

  /** The running (or paused) timer, null when none runs: what the play bar counts down to. */
  val timerEnd: Flow<ActiveSleepTimerState?> = sleepTimerState.map { it as? ActiveSleepTimerState }

  /** The time left on [state], every quarter second; zero when no timer runs. */
  fun countdown(state: ActiveSleepTimerState?): Flow<kotlin.time.Duration> =
    if (state == null) flowOf(kotlin.time.Duration.ZERO) else remainingTimeFlow(state)

  /** The countdown the play bar and the player show. */
  val timer = Countdown()

  @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
  inner class Countdown {
    private val remaining: StateFlow<kotlin.time.Duration> = timerEnd.flatMapLatest { countdown(it) }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), kotlin.time.Duration.ZERO)

    /** The time left on the running timer; zero when none runs. */
    fun remainingTime(): StateFlow<kotlin.time.Duration> = remaining
  }
}
