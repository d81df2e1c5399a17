package app.license

import license.LicenseResult

/** The licence operations the player and the playback service use. */
interface LicenseManager2 {
    suspend fun verifyLicense()

    suspend fun refreshLicense(force: Boolean): LicenseResult

    suspend fun syncDevice()

    /** Claims the free licence for this device: the licence server's answer, or its refusal. */
    suspend fun checkLicenseValue(): Result<LicenseState>
}
