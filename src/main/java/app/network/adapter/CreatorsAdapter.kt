/*
 * Converts the object holding an optional "creators" list to and from CreatorsData, and handles
 * each element with CreatorAdapter.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.CreatorsData
import app.graphql.CreatorTypeData

object CreatorsAdapter : Processor<CreatorsData> {
  val RESPONSE_NAMES: List<String> = listOf("creators")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorsData {
    var creators: List<CreatorTypeData>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Elements use adapterOf with true, as do the other element adapters here whose fromJson
        // calls rewind; the adapters that never rewind are passed false.
        0 -> creators = Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(CreatorAdapter, true))).fromJson(reader, customScalarAdapters)
        else -> {
          // A missing key leaves creators null because no !! check is applied.
          return CreatorsData(creators = creators)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatorsData) {
    writer.name("creators")
    Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(CreatorAdapter, true))).toJson(writer, customScalarAdapters, value.creators)
  }
}
