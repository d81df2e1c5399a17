/*
 * Returns the system clock's current Instant on every call, and NOW is one shared instance.
 */
package app.amos.data

import java.time.Instant

class InstantNowFunction : () -> Instant {

    override fun invoke(): Instant {
        return Instant.now()
    }

    companion object {
        val NOW = InstantNowFunction()
    }
}
