/*
 * License event carrying the other device's name, possibly null, and a timestamp.
 */
package app.experience2

import java.time.Instant

internal data class FreeLicenseRevoked(
    val otherDeviceName: String?,
    val timeStamp: Instant,
) : LicenseEvent
