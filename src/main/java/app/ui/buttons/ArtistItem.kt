/*
 * Wraps an Artist as a FeedItem whose id is the artist's slug.
 */
package app.ui.buttons

import app.model2.Artist

data class ArtistItem(val artist: Artist) : FeedItem {
    override val id: String
        get() = artist.slug

    override fun toString(): String = "Artist(artist=$artist)"
}
