package fm.aimi.android.app.media

import androidx.media3.common.MediaItem

/**
 * Throws NumberFormatException when the media ID is not a decimal number.
 */
val MediaItem.experienceId: Long get() = this.mediaId.toLong()

/** The call form AmosPlayer uses for [experienceId]. */
@JvmName("experienceIdOf")
fun getExperienceId(mediaItem: MediaItem): Long = mediaItem.experienceId
