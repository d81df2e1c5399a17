/*
 * Converts an ExperienceId to and from a JSON object with a single integer key, id, and delegates
 * the value itself to Apollo's IntAdapter.
 */
package app.data.model

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ExperienceIdAdapter: Adapter<ExperienceId> {
    val RESPONSE_NAMES = listOf("id")
@Suppress("NAME_SHADOWING")
override fun fromJson(reader: JsonReader, customScalarAdapters : CustomScalarAdapters): ExperienceId {
          // id stays null until the key is read; if the object has no id, the id!! below throws a
          // NullPointerException.
          var id : Int ?= null
          while (true) {
            // selectName gives the index of the key in RESPONSE_NAMES, so 0 means "id"; any other
            // result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return ExperienceId(
            id!!
          )
    }
@Suppress("NAME_SHADOWING")
override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExperienceId) {
          // Only the name and value are written; the caller opens and closes the object, as the
          // obj() wrapper in FullExperienceAdapter does.
          writer.name("id")
          IntAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
