/*
 * Converts the object holding an optional "experiences" list into ExperiencesBySlugData, and turns
 * each entry into an ExperienceSummary through ExperienceThemesAdapter.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.ExperienceSummary
import app.graphql.ExperiencesBySlugData

object ExperiencesThemesAdapter : Processor<ExperiencesBySlugData> {
  val RESPONSE_NAMES: List<String> = listOf("experiences")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExperiencesBySlugData {
    var experiences: List<ExperienceSummary>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Passed false, like the other element adapters whose fromJson never calls rewind, because
        // ExperienceThemesAdapter reads each summary in one pass.
        0 -> experiences = Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ExperienceThemesAdapter, false))).fromJson(reader, customScalarAdapters)
        else -> {
          // There is no !! here, so a missing key gives experiences as null.
          return ExperiencesBySlugData(experiences = experiences)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExperiencesBySlugData) {
    writer.name("experiences")
    Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ExperienceThemesAdapter, false))).toJson(writer, customScalarAdapters, value.experiences)
  }
}
