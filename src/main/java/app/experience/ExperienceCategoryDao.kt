package app.experience

/**
 * The local store the experience repository keeps per category: the experience ids last fetched
 * for each category, and each experience's serialized record.
 */
interface ExperienceCategoryDao {
    /** The ids stored for the category with this ordinal, in the order they were stored. */
    suspend fun idsFor(category: Int): List<Long>

    suspend fun clearCategory(category: ExperienceCategory)

    suspend fun replaceExperienceIds(category: ExperienceCategory, ids: List<Long>)

    suspend fun getExperience(experienceId: Long): ExperienceSearchTree?

    suspend fun saveExperience(experience: ExperienceSearchTree)

    suspend fun deleteExperience(experienceId: Long)
}
