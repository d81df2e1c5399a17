/*
 * Converts an experience summary with an integer "id" and an optional "themes" list into
 * ExperienceSummary and back, and decodes each theme entry with ThemeIdAdapter.
 * ExperiencesThemesAdapter applies it to each experience in its list.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.ExperienceSummary
import app.graphql.ThemeId

object ExperienceThemesAdapter : Processor<ExperienceSummary> {
  val RESPONSE_NAMES: List<String> = listOf("id", "themes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExperienceSummary {
    var id: Int? = null
    var themes: List<ThemeId>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
        // themes is wrapped in nullableAdapter and left optional, while id at index 0 is required.
        1 -> themes = Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ThemeIdAdapter, false))).fromJson(reader, customScalarAdapters)
        else -> {
          // A missing id throws through !!, while a missing themes key leaves themes null.
          return ExperienceSummary(id = id!!, themes = themes)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExperienceSummary) {
    writer.name("id")
    Adapters.intAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("themes")
    Adapters.nullableAdapter(Adapters.listAdapter(Adapters.adapterOf(ThemeIdAdapter, false))).toJson(writer, customScalarAdapters, value.themes)
  }
}
