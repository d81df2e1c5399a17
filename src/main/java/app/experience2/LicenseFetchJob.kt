/*
 * When the license check succeeds, emits a fixed resource message on experienceEvents; a failed
 * check emits nothing.
 */
package app.experience2

import app.message.ResourceMessage

internal suspend fun PlayerViewModel.runLicenseFetchJob() {
    licenseManager.checkLicenseValue().onSuccess {
        val toast = ResourceMessage(
            2131820962,
        )
        this.experienceEvents.emit(toast)
    }
}
