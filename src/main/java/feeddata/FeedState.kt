package feeddata

import app.ui.buttons.FeedItem

/** The entries a feed sheet lists (artists and experiences). */
data class FeedState(val items: List<FeedItem>)
