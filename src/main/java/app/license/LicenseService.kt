package app.license

/** The device-licence operations: look up or refresh, verify, claim the free licence, register the device. */
interface LicenseService {
    suspend fun refreshLicense(force: Boolean): LicenseState

    suspend fun verifyLicense()

    suspend fun checkLicenseValue(): Result<LicenseState>

    suspend fun syncDevice()
}
