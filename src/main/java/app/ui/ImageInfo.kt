package app.ui

/** An image's accessible description, as the image's semantics report it. */
class ImageInfo(val description: String)
