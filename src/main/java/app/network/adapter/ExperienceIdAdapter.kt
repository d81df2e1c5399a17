/*
 * Converts an object with a single integer "id" to ExperienceId and back; ExperiencesAdapter uses
 * it for each list entry.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.ExperienceId

object ExperienceIdAdapter : Processor<ExperienceId> {
  val RESPONSE_NAMES: List<String> = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExperienceId {
    var id: Int? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          // id is required: if the key is absent, !! throws NullPointerException rather than
          // returning a partial ExperienceId.
          return ExperienceId(id!!)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExperienceId) {
    writer.name("id")
    Adapters.intAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
