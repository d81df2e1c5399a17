/*
 * Holds an artist record in which every field may be null.
 */
package app.data.model

data class FullArtist(
    val name: String?,
    val id: Int?,
    val experiences: List<Int?>?,
    val publicmeta: Any?
)
