/*
 * Serializes a FullExperience to a JSON string by writing it through the adapter into an in-memory
 * buffer, then reading the buffer back as text.
 */
package app.experience5

import buffer.DataBuffer
import app.data.model.FullExperience
import app.data.model.FullExperienceAdapter
import graphql.ScalarAdapters
import json.SinkJsonWriter

object ExperienceToJson : (FullExperience) -> String {
    override fun invoke(experience: FullExperience): String {
        val buffer = DataBuffer()
        val writer = SinkJsonWriter(buffer)
        // The object braces are written here, around the adapter's output.
        writer.beginObject()
        FullExperienceAdapter.toJson(writer, ScalarAdapters.empty, experience)
        writer.endObject()
        return buffer.readText()
    }
}
