package app.experience5

/** Whether an experience can play from the device: Ready, Pending (partly there) or Unavailable. */
sealed interface ExperienceStatus {
    data object Ready : ExperienceStatus

    data object Pending : ExperienceStatus

    data object Unavailable : ExperienceStatus
}
