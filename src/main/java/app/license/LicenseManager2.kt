package app.license

import license.LicenseResult

/** The licence operations the player and the playback service use. */
interface LicenseManager2 {
    suspend fun verifyLicense()

    suspend fun refreshLicense(force: Boolean): LicenseResult

    suspend fun syncDevice()
}
