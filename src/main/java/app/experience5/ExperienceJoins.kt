package app.experience5

import app.data.model.FullExperience
import app.download.ExperienceEntry
import app.model2.Experience

/** The experience id as the repository keys experiences. */
val Experience.experienceId: Long get() = id

/** The id of a fetched experience. */
val FullExperience.id: Long get() = experienceId.toLong()

/** A fetched experience's episodes (its themes). */
val FullExperience.episodes get() = themes

/** True once the user removed the experience's downloads after last loading them. */
val ExperienceEntry.removeEnabled: Lazy<Boolean>
    get() = lazy { unloadedTime?.isAfter(loadedTime) == true }
