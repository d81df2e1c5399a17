/*
 * Recomputes checkOfflineLimit whenever playback states or network state change, waiting for 200
 * ms of quiet before passing a result on. Each resulting license goes to runLicenseEventCollector,
 * and collectLatest cancels that handling when a newer license arrives.
 */
package app.experience2

import app.flow.TransformedFlow
import fm.aimi.android.app.media.getPlaybackStatesFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun PlayerViewModel.runPlaybackSyncJob() {
    TransformedFlow(
        combine(
            mediaClient.getPlaybackStatesFlow(),
            networkMonitor.stateFlow(),
        ) { playbackStates, networkState -> checkOfflineLimit(playbackStates, networkState) }
            .debounce(200.milliseconds),
        5,
    )
        .collectLatest { license -> runLicenseEventCollector(license) }
}
