package app.download

import java.time.Instant

/** The time the user loaded (downloaded) an experience. */
data class DownloadTimestamp(val experienceId: Long, val lastLoadedByUser: Instant)

/** The time the user unloaded an experience. */
data class PlaybackTimestamp(val experienceId: Long, val lastUnloadedByUser: Instant)
