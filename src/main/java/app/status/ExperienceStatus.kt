package app.status

import app.experience5.ExperienceStatus

/**
 * The download state of each experience as last reported (all of its themes on the device: Ready;
 * some: Pending); an experience with no report is Unavailable.
 */
object ExperienceStatuses {
    @Volatile var reported: Map<Long, ExperienceStatus> = emptyMap()
}

fun experienceStatus(experienceId: Long): ExperienceStatus =
    ExperienceStatuses.reported[experienceId] ?: ExperienceStatus.Unavailable
