package app.download

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The data corresponding to a download that needs to be persisted in the database.
 */
@Entity(tableName = "download")
internal data class DownloadEntity(
    @PrimaryKey
    val experienceId: Long,
    val lastLoadedByUser: Long,
    val lastUnloadedByUser: Long?,
)
