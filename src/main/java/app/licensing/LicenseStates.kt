package app.licensing

import app.license.LicenseManager2
import license.LicenseResult

/** The device's licence as a refresh that is not forced finds it. */
suspend fun awaitLicenseState(licenseManager: LicenseManager2): LicenseResult = licenseManager.refreshLicense(false)
