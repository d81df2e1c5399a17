package license

import kotlin.time.Duration

/** What a licence refresh found: a licence with its status, or none. */
sealed class LicenseResult

/** A licence; its status holds how long it lets the device play offline and whether it matched. */
class Licensed(val status: LicenseStatus) : LicenseResult()

/** No licence for this device. */
object Unlicensed : LicenseResult()

/**
 * How long the licence lets this device play while offline ([value]), and whether it is bound to
 * this device.
 * Statuses compare by the binding alone, so `status == LicenseStatus.Matched` asks "bound here?".
 */
class LicenseStatus(val value: Duration, val matched: Boolean) {
    override fun equals(other: Any?) = other is LicenseStatus && other.matched == matched

    override fun hashCode() = matched.hashCode()

    companion object {
        val Matched = LicenseStatus(Duration.INFINITE, matched = true)
    }
}
