/*
 * Reads the "experiences" list into ExperiencesResult, decodes each entry with
 * ExperienceNodeAdapter, and writes the list back the same way.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.ExperienceNodeData
import app.graphql.ExperiencesResult

object ExperiencesDataAdapter : Processor<ExperiencesResult> {
  val RESPONSE_NAMES: List<String> = listOf("experiences")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExperiencesResult {
    var experiences: List<ExperienceNodeData>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The element adapter is built with true, matching the other element adapters whose
        // fromJson rewinds the reader, ExperienceNodeAdapter among them.
        0 -> experiences = Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ExperienceNodeAdapter, true))).fromJson(reader, customScalarAdapters)
        else -> {
          // experiences stays null when the key is absent, because this adapter applies no !!.
          return ExperiencesResult(experiences = experiences)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExperiencesResult) {
    writer.name("experiences")
    Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ExperienceNodeAdapter, true))).toJson(writer, customScalarAdapters, value.experiences)
  }
}
