/*
 * Mutation result fields, each of which may be null.
 */
package app.graphql

import app.data.model.DeviceLicenseData

data class VerifyMyLicense(
    val freeDeviceID: String?,
    val deviceLicense: DeviceLicenseData?,
    val freeDeviceName: String?
)
