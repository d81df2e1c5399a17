package app.repository

import app.experience.ExperienceCategory
import app.model2.Experience
import kotlinx.coroutines.flow.Flow

/**
 * The experience catalogue as the media library and the playback service read it (the experience
 * repository implements it): the ids in a category, and one experience by id.
 */
interface ExperienceRepositoryImpl {
    fun observeCategory(category: ExperienceCategory): Flow<Collection<Long>>

    /** Null while the experience is not known. */
    fun experienceFlow(id: Long): Flow<Experience?>
}
