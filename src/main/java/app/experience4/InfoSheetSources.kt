package app.experience4

import app.amos.data.PlaybackRepository
import app.remoteconfig.ShowDownloadIndicator
import auth.FeatureProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

// The engine operations, flags and flows the info sheet's view model reads, by the names it calls them.

/** Removes the experience's downloaded themes from the engine (the sheet's remove action). */
suspend fun PlaybackRepository.waitForChange(experienceId: Long) = unloadExperience(experienceId)

/** The engine's bytes on disk per experience id. */
suspend fun PlaybackRepository.getPlaybackState(): Map<Long, Long> = experienceSizes()

/** The flags that turn the download indicator on, for the current user. */
val FeatureProvider.featureFlows: Flow<List<StateFlow<Boolean>>>
    get() = featureProvider.map { config -> listOf(MutableStateFlow(config.isEnabled(ShowDownloadIndicator.INSTANCE, true, false))) }

/** Each value of [upstream] fetches the experience's progress anew ([DelayedCollector]). */
class DelayedFlow(
    private val upstream: Flow<Any?>,
    private val viewModel: ExperienceViewModel,
    private val experienceId: Long,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(DelayedCollector(collector, viewModel, experienceId))
}
