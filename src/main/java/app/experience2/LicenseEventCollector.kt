/*
 * Wraps the given license in an OfflineLimitReached event and emits it.
 */
package app.experience2

import app.license.License

internal suspend fun PlayerViewModel.runLicenseEventCollector(license: License) {
    emitEvent(OfflineLimitReached(license))
}
