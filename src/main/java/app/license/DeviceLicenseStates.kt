package app.license

/** A licence check that found the device's licence (nothing to report to the user). */
typealias EmptyLicenseState = LicenseState.Known

/** A licence check that found no licence here, with the device that holds the free licence if any. */
typealias DeviceLicenseState = LicenseState.Unknown
