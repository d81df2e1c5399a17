package app.player.ui2

import app.amos.data.PlaybackRepository
import app.model2.Experience
import fm.aimi.data.amos.models.AmosTrack
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import telemetry.Telemetry

// The shuffle (the feedback row's centre button) as ViewModelAction launches it, and the names
// its job (AnalyticsTrackSender.kt) uses for the playback view model's members.

/** The shuffle job as a launchable block: [requestTrackGroups] for the view model. */
class AnalyticsTrackSender(
    private val viewModel: PlayerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = requestTrackGroups(viewModel)(scope)
}

/** The station (the experience playing) as the feedback jobs read it. */
internal class StationState(val current: StateFlow<Experience?>)

internal val PlayerViewModel.stationState: StationState get() = StationState(currentExperience)

internal val PlayerViewModel.amosClient: PlaybackRepository get() = (this as PlaybackViewModel).amosApi

internal val PlayerViewModel.analytics: Telemetry get() = (this as PlaybackViewModel).analytics

/** Shows the event's feedback message. */
internal suspend fun PlayerViewModel.dispatch(event: PlayerEvent) = events.emit(event)

/** The engine reshuffles these tracks' groups. */
internal suspend fun PlaybackRepository.requestGroups(tracks: Set<AmosTrack>) = queueTracks(tracks)

/** The engine reshuffles every track. */
internal suspend fun PlaybackRepository.requestAllGroups() = shuffleAllTracks()

/** The feedback event of a track's shuffle. */
internal typealias GroupsRequested = TrackShuffle

/** The feedback event of a shuffle of every track. */
internal typealias AllGroupsRequested = SystemShuffling
