package app.artistbio

/**
 * The content type of a lazy list's item by index, for lists of [items] ([kind] 2: experience
 * rows). The rows share one layout, so every index gives null, the lazy list's default type.
 */
internal class ArtistBioContentType(
    private val kind: Int,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
