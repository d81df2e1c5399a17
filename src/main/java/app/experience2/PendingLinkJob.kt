package app.experience2

import app.flow.TransformedFlow
import kotlinx.coroutines.flow.combine

internal suspend fun PlayerViewModel.runPendingLinkJob() {
    // combine holds back links until initState emits, and re-sends the last link on every new init
    // state.
    combine(
        TransformedFlow(deepLinksManager.getPendingLink(), 5),
        appInitManager.initState()
    ) { pendingLink, _ -> pendingLink }
        .collect(this::handlePendingLink)
}
