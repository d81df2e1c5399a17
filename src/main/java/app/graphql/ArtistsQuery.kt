/*
 * Describes the Artists query, which requests every creator with the FullArtist fragment fields
 * and takes no arguments. CreatorsAdapter decodes the reply into CreatorsData.
 */
package app.graphql

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonWriter
import app.graph.Query
import app.graph.ResponseAdapter
import app.network.adapter.CreatorsAdapter

/**
 * queries the artists
 */
class ArtistsQuery : Query<CreatorsData> {
  override fun name(): String = "Artists"

  override fun id(): String = OPERATION_ID
  override fun document(): String = "query Artists { creators { __typename ...FullArtist } }  fragment FullArtist on WebArtistCreator { name id experiences publicmeta }"

  override fun adapter(): ResponseAdapter<CreatorsData> = Adapters.obj(CreatorsAdapter, false)

  /**
   * Equality depends only on the runtime class, so all ArtistsQuery instances are equal and share
   * one hash code.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  companion object {
    const val OPERATION_ID: String =
        "79047f793a4bf0d1d949d011221c6dda09bc35ba1e579ae97f906abaf7ad329f"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
  }
}
