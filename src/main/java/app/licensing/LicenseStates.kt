package app.licensing

import app.license.LicenseManager2
import license.DefaultLicenseManager

/**
 * The id this device's licence is bound to (the hash of the user id and the app set id), as the account screen shows it;
 * none ("") while no one is signed in, whose user id the lookup can't give.
 */
suspend fun awaitLicenseState(licenseManager: LicenseManager2): String =
    runCatching { (licenseManager as DefaultLicenseManager).deviceId() }.getOrDefault("")
