package license

import app.license.LicenseManager
import app.license.LicenseManager2
import app.license.LicenseState
import kotlin.time.Duration

/**
 * The licence manager as the player and the screens use it. A refresh that finds a licence for
 * this device (Free or Pro) is a licence bound here with no offline limit; finding none, or no
 * answer with nothing cached, is unlicensed.
 */
class DefaultLicenseManager(private val manager: LicenseManager) : LicenseManager2 {
    val licenseState get() = manager.licenseFlow

    override suspend fun verifyLicense() = manager.verifyLicense()

    override suspend fun refreshLicense(force: Boolean): LicenseResult =
        when (manager.refreshLicense(force)) {
            is LicenseState.Known -> Licensed(LicenseStatus(Duration.INFINITE, matched = true))
            is LicenseState.Unknown -> Unlicensed
        }

    override suspend fun syncDevice() = manager.syncDevice()

    /** Claims the free licence for this device; the licence server's answer, or its refusal. */
    override suspend fun checkLicenseValue() = manager.checkLicenseValue()

    /** The id the licence of this device is bound to. */
    suspend fun deviceId(): String = manager.computeDeviceId()
}
