/*
 * Builds a coroutine block that requests groups for the current track, or all groups when no track
 * is set, then logs analytics and dispatches an action.
 */
package app.player.ui2

import kotlinx.coroutines.CoroutineScope

internal fun requestTrackGroups(viewModel: PlayerViewModel): suspend CoroutineScope.() -> Unit = {
    val track = viewModel.currentTrack.value
    val analyticsIdentifier = viewModel.stationState.current.value?.analyticsIdentifier() ?: ""
    if (track != null) {
        viewModel.amosClient.requestGroups(setOf(track))
        viewModel.analytics.logGroup(analyticsIdentifier, track.name)
        // Pre-increment, so the action carries the counter's new value.
        viewModel.dispatch(GroupsRequested(track, ++viewModel.eventCounter))
    } else {
        viewModel.amosClient.requestAllGroups()
        viewModel.analytics.logAllGroups(analyticsIdentifier)
        viewModel.dispatch(AllGroupsRequested(++viewModel.eventCounter))
    }
}
