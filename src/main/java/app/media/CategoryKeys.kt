/*
 * Maps each experience category to a fixed string key, and lists the categories that are exposed,
 * in order.
 */
package app.media

import app.experience.ExperienceCategory

object CategoryKeys {
    val categories: List<ExperienceCategory> = listOf(
        ExperienceCategory.Aimi,
        ExperienceCategory.MyStudio
    )

    /**
     * The when has no else branch, so every category gets its own distinct key, including those
     * not in the list above.
     */
    fun categoryKey(category: ExperienceCategory): String {
        return when (category) {
            ExperienceCategory.Aimi -> "aimi_experiences"
            ExperienceCategory.Community -> "community_experiences"
            ExperienceCategory.Liked -> "recently_played"
            ExperienceCategory.MyStudio -> "my_studio"
            ExperienceCategory.AllStudio -> "all_studio"
        }
    }
}
