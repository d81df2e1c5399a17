package app.query

/** The key the experience store reads and writes one experience by. */
data class ExperienceQuery(val id: Long)
