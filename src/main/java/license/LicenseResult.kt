package license

import kotlin.time.Duration

/** What a licence refresh found: a licence with its status, or none. */
sealed class LicenseResult

/** A licence; its status holds the time it runs to and whether this device matched it. */
class Licensed(val status: LicenseStatus) : LicenseResult()

/** No licence for this device. */
object Unlicensed : LicenseResult()

/**
 * The licence's end as time since the epoch ([value]), and whether it is bound to this device.
 * Statuses compare by the binding alone, so `status == LicenseStatus.Matched` asks "bound here?".
 */
class LicenseStatus(val value: Duration, val matched: Boolean) {
    override fun equals(other: Any?) = other is LicenseStatus && other.matched == matched

    override fun hashCode() = matched.hashCode()

    companion object {
        val Matched = LicenseStatus(Duration.INFINITE, matched = true)
    }
}
