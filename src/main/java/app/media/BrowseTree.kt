package app.media

import androidx.media3.common.MediaItem

/** A media library as a browser walks it: children by parent id, items by experience id. */
interface BrowseTree {
    suspend fun loadChildren(mediaId: String): List<MediaItem>?

    suspend fun loadItemById(id: Long): MediaItem?

    /** A playable item picked at random, for a request that names nothing that matches. */
    suspend fun getRandomItem(): MediaItem
}

/** One folder of the tree: its own item, and its children, loaded on each call. */
class MediaNode(
    val item: MediaItem,
    val children: suspend () -> List<MediaItem>?
)

/** The metadata of an entry, under the name the tree reads. */
val MediaItem.metadata get() = mediaMetadata

/** The folder type of an entry; FOLDER_TYPE_NONE (-1) marks a playable experience. */
@Suppress("DEPRECATION")
val androidx.media3.common.MediaMetadata.folderKind: Int? get() = folderType
