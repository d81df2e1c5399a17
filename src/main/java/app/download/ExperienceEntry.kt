/*
 * Holds one download record with Instant times; unloadedTime may be null, and lazyDescription
 * computes the toString text once, on first access.
 */
package app.download

import java.time.Instant

public data class ExperienceEntry(
    val experienceId: Long,
    val loadedTime: Instant,
    val unloadedTime: Instant?,
) {

    val lazyDescription: String by lazy { toString() }

    override fun toString(): String =
        "Entry(experienceId=$experienceId, loadedTime=$loadedTime, unloadedTime=$unloadedTime)"
}
