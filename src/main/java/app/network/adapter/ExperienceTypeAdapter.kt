/*
 * Splits an experience object into its "__typename" and a FullExperienceAdapter result by reading
 * it twice and rewinding the reader between passes; ExperiencesNodesAdapter uses it for list
 * entries. It mirrors ExperienceNodeAdapter but yields ExperienceItem, whose field is named
 * __typename.
 */
package app.network.adapter

import app.data.model.FullExperienceAdapter
import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.ExperienceItem

object ExperienceTypeAdapter : Processor<ExperienceItem> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExperienceItem {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Returns the reader to the start of the object, so FullExperienceAdapter reads from there
    // rather than from where the first loop stopped.
    reader.rewind()

    val fullExperience = FullExperienceAdapter.fromJson(reader, customScalarAdapters)

    return ExperienceItem(__typename = __typename!!, fullExperience = fullExperience)
  }

  /**
   * Writes "__typename" first and then FullExperienceAdapter's output, with no new object opened
   * here, so all keys go into the same enclosing object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExperienceItem) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    FullExperienceAdapter.RESPONSE_NAMES
    FullExperienceAdapter.toJson(writer, customScalarAdapters, value.fullExperience)
  }
}
