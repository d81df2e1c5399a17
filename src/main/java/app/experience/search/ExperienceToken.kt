package app.experience.search

/**
 * The ID of an experience together with the type of token that matched it.
 */
internal data class ExperienceToken(
    val experienceId: Long,
    val type: SearchTokenType,
) : Comparable<ExperienceToken> {
    /**
     * Orders by experienceId, then by type.
     */
    override fun compareTo(other: ExperienceToken): Int =
        experienceId
            .compareTo(other.experienceId)
            .takeIf { it != 0 } ?: type.compareTo(other.type)
}
