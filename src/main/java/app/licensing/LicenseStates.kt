package app.licensing

import app.license.LicenseManager2
import license.DefaultLicenseManager

/** The id this device's licence is bound to (the hash of the user id and the app set id), as the account screen shows it. */
suspend fun awaitLicenseState(licenseManager: LicenseManager2): String = (licenseManager as DefaultLicenseManager).deviceId()
