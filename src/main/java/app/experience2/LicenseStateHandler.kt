/*
 * Turns license states into events: a revoked device license emits FreeLicenseRevoked with the
 * device name, null when there is no device, and the state's timestamp. Empty and unrevoked states
 * emit nothing.
 */
package app.experience2

import app.license.DeviceLicenseState
import app.license.EmptyLicenseState
import app.license.LicenseState

internal suspend fun PlayerViewModel.runLicenseStateHandler(state: LicenseState) {
    when (state) {
        is EmptyLicenseState -> Unit
        is DeviceLicenseState -> when {
            state.isRevoked -> this.emitEvent(
                FreeLicenseRevoked(
                    state.device?.name,
                    state.timeStamp
                ),
            )

            else -> Unit
        }
    }
}
