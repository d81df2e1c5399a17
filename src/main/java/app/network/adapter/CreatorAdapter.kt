/*
 * Reads a creator object in two passes over the same JSON: the first picks out "__typename", then
 * a rewind lets FullArtistAdapter read the object again into the artist part of CreatorTypeData.
 * Writing emits "__typename" followed by whatever FullArtistAdapter writes.
 */
package app.network.adapter

import app.data.model.FullArtistAdapter
import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.CreatorTypeData

object CreatorAdapter : Processor<CreatorTypeData> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorTypeData {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without the rewind, FullArtistAdapter would start where the first loop stopped instead of at
    // the start of the object.
    reader.rewind()

    val artist = FullArtistAdapter.fromJson(reader, customScalarAdapters)

    // __typename is required, so a missing key makes !! throw.
    return CreatorTypeData(typename = __typename!!, fullArtist = artist)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatorTypeData) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)

    FullArtistAdapter.RESPONSE_NAMES
    FullArtistAdapter.toJson(writer, customScalarAdapters, value.fullArtist)
  }
}
