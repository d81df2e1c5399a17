package app.license.ui

import app.remoteconfig.LicenseState
import kotlinx.coroutines.flow.StateFlow

/** Holds the licence state the header and the player show. */
interface LicenseStateOwner {
    val licenseState: StateFlow<LicenseState>
}
