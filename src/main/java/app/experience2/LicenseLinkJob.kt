/*
 * Passes each license state to runLicenseStateHandler, cancelling any earlier, unfinished
 * handling.
 */
package app.experience2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayerViewModel.runLicenseLinkJob() {
    licenseManager
        .licenseFlow
        .collectLatest(this::runLicenseStateHandler)
}
