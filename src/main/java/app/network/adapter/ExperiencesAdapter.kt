/*
 * Converts the object holding an optional "experiences" list of ids into ExperienceIdsData, and
 * decodes each entry with ExperienceIdAdapter.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.ExperienceIdsData
import app.graphql.ExperienceId

object ExperiencesAdapter : Processor<ExperienceIdsData> {
  val RESPONSE_NAMES: List<String> = listOf("experiences")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExperienceIdsData {
    var experiences: List<ExperienceId>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The chain puts the element adapter inside listAdapter inside nullableAdapter, and toJson
        // builds the same chain, so both directions share one shape.
        0 -> experiences = Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ExperienceIdAdapter, false))).fromJson(reader, customScalarAdapters)
        else -> {
          // There is no required check here, so a missing key yields experiences set to null.
          return ExperienceIdsData(experiences = experiences)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExperienceIdsData) {
    writer.name("experiences")
    Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ExperienceIdAdapter, false))).toJson(writer, customScalarAdapters, value.experiences)
  }
}
