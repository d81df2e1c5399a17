/*
 * Pairs a creator's __typename with its FullArtist fields; toString labels it Creator.
 */
package app.graphql

import app.data.model.FullArtist

data class CreatorTypeData(
  val typename: String,
  val fullArtist: FullArtist,
) {
  override fun toString(): String = "Creator(__typename=$typename, fullArtist=$fullArtist)"
}
