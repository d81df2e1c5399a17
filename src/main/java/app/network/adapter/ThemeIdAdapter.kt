/*
 * Converts an object with a single integer "id" to ThemeId and back; ExperienceThemesAdapter uses
 * it for each theme entry.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.ThemeId

object ThemeIdAdapter : Processor<ThemeId> {
  val RESPONSE_NAMES: List<String> = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ThemeId {
    var id: Int? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          // id is required, so an absent key makes !! throw NullPointerException.
          return ThemeId(id!!)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ThemeId) {
    writer.name("id")
    Adapters.intAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
