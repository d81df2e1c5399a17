package app.license

import java.time.Instant

/** The licence a device holds. */
enum class LicenseType { Free, Pro }

typealias License = LicenseType

/** A licence check's outcome: a known licence, or none, with the device that holds the free licence if any. */
sealed class LicenseState {
    data class Known(val type: License, val checkedAt: Instant) : LicenseState()

    data class Unknown(val deviceByName: Device?, val canUse: Boolean, val checkedAt: Instant) : LicenseState()
}

typealias LicenseOrDeviceLicense = LicenseState
typealias LicenseStatus = LicenseState.Known
typealias DeviceLicenseStatus = LicenseState.Unknown
typealias DeviceLicenseData = app.data.model.DeviceLicenseData
