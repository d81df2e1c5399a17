/*
 * Adapts a Media3 MediaBrowser to suspending calls that list a library node's children as domain
 * models. Both methods await the same paged getChildren request and treat a result without a value
 * as an empty list. Experiences are mapped by fromMediaItem, while artists are built field by
 * field from each item's metadata and extras.
 */
package fm.aimi.android.app.media

import android.net.Uri
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaLibraryService.LibraryParams
import app.mapper.fromMediaItem
import app.model2.Artist
import app.model2.SocialUris
import kotlinx.coroutines.guava.await

class MediaBrowserWrapper(private val mediaBrowser: MediaBrowser) :
    CoroutinesMediaBrowser {

    override suspend fun getExperiences(
        key: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?,
    ) =
        mediaBrowser.getChildren(
            key,
            page,
            pageSize,
            params
        ).await().value?.mapNotNull { fromMediaItem(it) } ?: emptyList()

    override suspend fun getArtists(key: String, page: Int, pageSize: Int, params: LibraryParams?): List<Artist> {
        return mediaBrowser.getChildren(
            key,
            page,
            pageSize,
            params
        ).await().value?.map { mediaItem ->
            val metadata = mediaItem.mediaMetadata

            // Helper function to safely parse URIs from extras
            fun getUriFromExtras(key: String): Uri? {
                return try {
                    // A missing extras bundle or key gives null, and any exception while parsing
                    // is also turned into null.
                    metadata.extras?.getString(key)?.let { Uri.parse(it) }
                } catch (e: Exception) {
                    null
                }
            }
            val socialUris = SocialUris(
                facebookUri = getUriFromExtras("FACEBOOK_URL"),
                instagramUri = getUriFromExtras("INSTAGRAM_URL"),
                twitterUri = getUriFromExtras("TWITTER_URL"),
                youtubeUri = getUriFromExtras("YOUTUBE_URL")
            )
            
            Artist(
                lightspeedId = mediaItem.mediaId.toLong(),
                name = metadata.artist?.toString() ?: "Unknown Artist",
                bio = metadata.extras?.getString("BIO") ?: "",
                imageUrl = metadata.artworkUri?.toString(),
                events = emptyList(),
                isSaved = metadata.extras?.getBoolean("FEATURED") ?: false,
                type = metadata.mediaType.toString(),
                heroImageUrl = metadata.extras?.getString("HERO_IMAGE"),
                snapshot = metadata.recordingYear.toString(),
                slug = metadata.extras?.getString("SLUG") ?: "",
                tags = metadata.extras?.getString("TAGS") ?: "",
                socialMediaSites = socialUris
            )
        } ?: emptyList()

    }
}
