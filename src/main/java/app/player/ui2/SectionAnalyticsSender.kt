/*
 * Builds a coroutine block that requests the current track's group. With no track, it requests and
 * syncs a section instead. It then logs analytics and dispatches an action.
 */
package app.player.ui2

import kotlinx.coroutines.CoroutineScope

internal fun requestTrackSection(viewModel: PlayerViewModel): suspend CoroutineScope.() -> Unit = {
    val track = viewModel.currentTrack.value
    val sectionName = viewModel.sectionState.current.value?.message?.section ?: ""
    val analyticsIdentifier = viewModel.stationState.current.value?.analyticsIdentifier() ?: ""
    if (track != null) {
        viewModel.amosClient.requestGroup(track)
        viewModel.analytics.logGroup(analyticsIdentifier, track.name)
        // Pre-increment gives each dispatched action a fresh counter value, so 4 becomes 5.
        viewModel.dispatch(GroupRequested(track, ++viewModel.eventCounter))
    } else {
        viewModel.amosClient.requestSection()
        viewModel.amosClient.syncSection()
        viewModel.analytics.logSection(analyticsIdentifier, sectionName)
        viewModel.dispatch(SectionRequested(++viewModel.eventCounter))
    }
}
