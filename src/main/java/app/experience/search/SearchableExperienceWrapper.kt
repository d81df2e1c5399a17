package app.experience.search

import app.model2.Experience

/**
 * Wraps an [Experience] for use in the search tree; equality and hash code delegate to the
 * wrapped experience.
 */
internal class SearchableExperienceWrapper(
    val experience: Experience,
) {
    /**
     * A bare Experience never equals its wrapper. Two wrappers match when their experiences are
     * equal.
     */
    override fun equals(other: Any?) =
        when (other) {
            is SearchableExperienceWrapper -> experience == other.experience
            else -> false
        }

    override fun hashCode() = experience.hashCode()

    override fun toString() = "SearchableExperienceWrapper(experience=$experience)"
}
