package app.experience2

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun PlayerViewModel.runPendingLinkJob() {
    // combine holds back links until initState emits; a new init state re-sends the pending link,
    // which is null once handled, so a handled link doesn't open again.
    combine(
        deepLinksManager.getPendingLink(),
        appInitManager.initState()
    ) { pendingLink, _ -> pendingLink }
        .filterNotNull()
        .collect(this::handlePendingLink)
}
