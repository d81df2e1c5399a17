/*
 * Builds the experience screen state from the repositories and clients it is given, exposing state
 * flows held in viewModelScope. A ticker, the manual timeFlow and the current experience drive
 * observeExperience, while separate flows carry feature flags, playback states and polled media
 * state.
 */
package app.experience4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.amos.data.PlaybackRepository
import app.artist.ArtistDataSource
import app.experience5.ExperienceRepository
import auth.FeatureProvider
import app.model2.Experience
import app.telemetry.Telemetry
import fm.aimi.android.app.media.MediaClient
import fm.aimi.android.app.media.getPlaybackStatesFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

                                                                                                                           @Suppress("UNUSED")
class ExperienceViewModel constructor(
          val api: PlaybackRepository, telemetryRepository: Telemetry, val experienceRepository: ExperienceRepository,
  val artistRepository: ArtistDataSource, mediaClient: MediaClient, featureProviderMonitor: FeatureProvider,
  currentExperienceHolder: Flow<Experience?>):
  ViewModel() {
  /**
   * Starts at 0 and is overwritten with wall-clock milliseconds, for example by
   * ExperienceRefresher.
   */
  val timeFlow = MutableStateFlow(0L)
  val playbackStates = mediaClient.getPlaybackStatesFlow()
  /**
   * Eager sharing begins collection immediately and keeps it for the view model's life; the value
   * is null until the holder emits.
   */
  val currentExperience =
    currentExperienceHolder
      .stateIn(viewModelScope, SharingStarted.Eagerly, null)
  /**
   * True when at least one feature flow currently holds true; an empty collection yields false.
   */
  val featureFlow = featureProviderMonitor.featureFlows
    .map { it.any { flow -> flow.value } }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
  val telemetryFlow = TimestampTicker()
  /**
   * Polling runs only while subscribed, and subscribers see an empty map until the first playback
   * state arrives.
   */
  val mediaStateFlow = PollingCollector(this)
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyMap<Any?, Any?>())

  /**
   * Emits the DelayedFlow value whenever it or the current experience changes; the experience
   * value itself is ignored, and repeated equal values are dropped.
   */
  fun observeExperience(delayMillis: Long) =
    combine(DelayedFlow(merge(timeFlow, telemetryFlow), this, delayMillis), currentExperience) { progress, _ -> progress }
      .distinctUntilChanged()
}
