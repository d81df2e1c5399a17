package app.artist

import app.model2.Artist
import kotlinx.coroutines.flow.Flow

/** Artists with their public metadata, from the local cache and the backend. */
interface ArtistDataSource {
    /** The artist: the cached copy unless [forceRefresh] or none is cached; null when neither has it. */
    suspend fun getArtist(artistId: Long, forceRefresh: Boolean): Artist?

    /** The cached artist (when there is one), then the backend's copy when it differs. */
    fun observeArtist(artistId: Long): Flow<Artist?>

    /** The artist with this name, or null. */
    suspend fun findArtist(artistName: String): Artist?
}
