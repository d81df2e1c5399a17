package app.ui.buttons

/** An entry of a feed (an artist or an experience), told apart by its id. */
interface FeedItem {
    val id: String
}
