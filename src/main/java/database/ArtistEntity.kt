package database

/** A serialized_artist row: one artist's cached JSON ([data]) with its slug and format version. */
data class ArtistEntity(
    val version: Int,
    val artistId: Long,
    val lastUpdated: Long,
    val slug: String,
    val data: String,
)
