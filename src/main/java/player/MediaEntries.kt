package player

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

// media3's MediaItem and its parts under the names the media tree uses, with the constructor
// forms it calls (media3 keeps MediaItem's constructor private, so each builds through its Builder).

typealias MediaEntry = MediaItem
typealias ClippingBuilder = MediaItem.ClippingConfiguration.Builder
typealias LiveSettingsBuilder = MediaItem.LiveConfiguration.Builder
typealias EntryMetadata = MediaMetadata
typealias RequestInfo = MediaItem.RequestMetadata

fun MediaEntry(
    mediaId: String,
    clipping: Clipping,
    localConfiguration: MediaItem.LocalConfiguration?,
    live: LiveSettings,
    metadata: EntryMetadata,
    requestMetadata: RequestInfo
): MediaItem = MediaItem.Builder()
    .setMediaId(mediaId)
    .setClippingConfiguration(clipping.builder.build())
    .setLiveConfiguration(live.builder.build())
    .setMediaMetadata(metadata)
    .setRequestMetadata(requestMetadata)
    .also { builder -> localConfiguration?.let { builder.setUri(it.uri) } }
    .build()

/** A clipping configuration to build (media3 keeps the one taking a Builder private). */
class Clipping(val builder: ClippingBuilder)

/** A live configuration to build. */
class LiveSettings(val builder: LiveSettingsBuilder)

/** The fields of MediaMetadata.Builder that the tree sets, as properties. */
class MetadataBuilder {
    var title: CharSequence? = null
    var displayTitle: CharSequence? = null
    var artwork: Uri? = null
    var isBrowsable: Boolean? = null
    var isPlayable: Boolean? = null
}

fun EntryMetadata(builder: MetadataBuilder): EntryMetadata = MediaMetadata.Builder()
    .setTitle(builder.title)
    .setDisplayTitle(builder.displayTitle)
    .setArtworkUri(builder.artwork)
    .setIsBrowsable(builder.isBrowsable)
    .setIsPlayable(builder.isPlayable)
    .build()
