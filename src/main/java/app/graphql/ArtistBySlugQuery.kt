/*
 * Describes the ArtistBySlug query. It supplies a name, a fixed operation id, and query text that
 * selects the creators matching a slug along with the FullArtist fragment fields. Its adapter
 * reads the reply into CreatorsData. The slug is the query's only variable.
 */
package app.graphql

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonWriter
import app.graph.Query
import app.graph.ResponseAdapter
import app.graph.Variables
import app.network.adapter.ArtistBySlugSelections

data class ArtistBySlugQuery(
  val slug: Variables,
) : Query<CreatorsData> {
  override fun name(): String = "ArtistBySlug"

  override fun id(): String = OPERATION_ID
  override fun document(): String = "query ArtistBySlug(\$slug: String) { creators(input: { slug: \$slug collectionFilter: WEB } ) { __typename ...FullArtist } }  fragment FullArtist on WebArtistCreator { name id experiences publicmeta }"

  override fun adapter(): ResponseAdapter<CreatorsData> = Adapters.obj(ArtistBySlugSelections, false)

  companion object {
    const val OPERATION_ID: String =
        "0b917af63d8fdee5ae19546e3ac3285b010d332e3a121a29c585ca0c745106e5"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    writer.name("slug")
    // Writes the slug under the key used in the document, through a non-null wrapper around the
    // variables adapter.
    slug.let { Adapters.NonNull(Adapters.variablesAdapter).write(writer, customScalarAdapters, it) }
  }
}
