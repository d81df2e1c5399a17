package app.experience

/** A serialized_experience row: one experience's cached JSON ([data]) with its slug and format version. */
data class ExperienceSearchTree(
    val version: Int,
    val experienceId: Long,
    val lastUpdated: Long,
    val slug: String,
    val data: String,
)
