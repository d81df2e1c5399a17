/*
 * Reads an experience object twice: the first pass captures "__typename", then reader.rewind()
 * restarts the object so FullExperienceAdapter can parse it into the fullExperience part of
 * ExperienceNodeData. ExperiencesDataAdapter applies this to each list entry. It follows the same
 * pattern as ExperienceTypeAdapter and differs only in the result type.
 */
package app.network.adapter

import app.data.model.FullExperienceAdapter
import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.ExperienceNodeData

object ExperienceNodeAdapter : Processor<ExperienceNodeData> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExperienceNodeData {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The rewind is needed because the first loop has already advanced to the point where
    // selectName returned a value other than 0.
    reader.rewind()

    val fullExperience = FullExperienceAdapter.fromJson(reader, customScalarAdapters)

    // Throws through !! when "__typename" was absent.
    return ExperienceNodeData(typename = __typename!!, fullExperience = fullExperience)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExperienceNodeData) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)

    FullExperienceAdapter.RESPONSE_NAMES
    FullExperienceAdapter.toJson(writer, customScalarAdapters, value.fullExperience)
  }
}
