package app.mapper

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.model2.AccessControl
import app.model2.Experience
import java.time.Instant
import java.time.format.DateTimeParseException

/**
 * An experience as a playable media item: the media id is the experience id as text, and the
 * fields media3's metadata has no slot for travel in the extras that [MediaItems.fromMediaItem]
 * reads back.
 */
fun Experience.toMediaItem(): MediaItem {
    val extras = Bundle().apply {
        putString("ACCESS_CONTROL", accessControl.name)
        putDouble("BPM", bpm)
        putBoolean("FEATURED", featured)
        putString("HERO_IMAGE", heroImage)
        putString("LAST_UPDATED", lastUpdated.toString())
        putString("SLUG", slug)
        putString("TAGS", rawTags.joinToString())
    }
    val metadata = MediaMetadata.Builder()
        .setTitle(title)
        .setDisplayTitle(title)
        .setArtist(artistName)
        .setIsPlayable(true)
        .setIsBrowsable(false)
        .setDescription(description)
        .setArtworkUri(imageUrl?.let(Uri::parse))
        .setGenre(rawGenres.joinToString())
        .setExtras(extras)
        .build()
    return MediaItem.Builder().setMediaId(id.toString()).setMediaMetadata(metadata).build()
}

object MediaItems {
    /** Null only for a non-numeric media id; every other missing field gets a default. */
    fun fromMediaItem(item: MediaItem): Experience? {
        val id = item.mediaId.toLongOrNull() ?: return null
        val metadata = item.mediaMetadata
        val extras = metadata.extras
        val accessControl = try {
            AccessControl.valueOf(extras?.getString("ACCESS_CONTROL") ?: "")
        } catch (e: IllegalArgumentException) {
            AccessControl.Restricted
        }
        val lastUpdated = try {
            Instant.parse(extras?.getString("LAST_UPDATED") ?: "")
        } catch (e: DateTimeParseException) {
            Instant.now()
        }
        fun split(text: CharSequence?) = text?.toString()?.split(", ")?.filter { it.isNotEmpty() } ?: emptyList()
        return Experience(
            accessControl,
            metadata.artist?.toString() ?: "Unknown Artist",
            extras?.getDouble("BPM") ?: 0.0,
            metadata.description?.toString() ?: "",
            id,
            extras?.getBoolean("FEATURED") ?: false,
            split(metadata.genre),
            extras?.getString("HERO_IMAGE"),
            metadata.artworkUri?.toString(),
            lastUpdated,
            extras?.getString("SLUG") ?: "unknown",
            split(extras?.getString("TAGS")),
            metadata.title?.toString() ?: "Unknown Experience",
            null
        )
    }
}

/** The experience a browsed media item stands for; see [MediaItems.fromMediaItem]. */
fun fromMediaItem(item: MediaItem): Experience? = MediaItems.fromMediaItem(item)
