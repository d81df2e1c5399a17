/*
 * Pairs a __typename with FullArtist fields, and toString labels the value Creator.
 */
package app.graphql

import app.data.model.FullArtist

data class CreatorWithArtist(
    val typename: String,
    val fullArtist: FullArtist
) {
    override fun toString(): String = "Creator(__typename=$typename, fullArtist=$fullArtist)"
}
