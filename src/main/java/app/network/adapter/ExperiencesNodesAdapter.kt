/*
 * Reads the "experiences" list into ExperiencesByIdData, decodes each entry with
 * ExperienceTypeAdapter, and writes it back through the same chain.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.ExperienceItem
import app.graphql.ExperiencesByIdData

object ExperiencesNodesAdapter : Processor<ExperiencesByIdData> {
  val RESPONSE_NAMES: List<String> = listOf("experiences")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExperiencesByIdData {
    var experiences: List<ExperienceItem>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Passed true, like the other element adapters here whose fromJson rewinds the reader;
        // ExperienceTypeAdapter reads each entry twice.
        0 -> experiences = Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ExperienceTypeAdapter, true))).fromJson(reader, customScalarAdapters)
        else -> {
          // A missing key leaves experiences null rather than throwing.
          return ExperiencesByIdData(experiences = experiences)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExperiencesByIdData) {
    writer.name("experiences")
    Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ExperienceTypeAdapter, true))).toJson(writer, customScalarAdapters, value.experiences)
  }
}
