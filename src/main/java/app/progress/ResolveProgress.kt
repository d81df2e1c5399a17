package app.progress

import app.experience5.ExperienceRepository
import app.experience5.ThemeSummary

/** How far the experience's theme downloads are: the repository's theme stats for [experienceId]. */
suspend fun ExperienceRepository.resolveProgress(experienceId: Long): ThemeSummary? = getThemeStats(experienceId)
