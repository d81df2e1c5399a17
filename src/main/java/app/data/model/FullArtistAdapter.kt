/*
 * Reads and writes a FullArtist as the JSON keys name, id, experiences and publicmeta. fromJson
 * collects whichever keys appear into local variables and then builds the record. toJson writes
 * all four keys back in the same order. Every field is nullable, so a missing key gives null
 * rather than an error.
 */
package app.data.model

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

abstract class FullArtistAdapter : Adapter<FullArtist> {
    companion object {
        /**
         * Each key's position here is the number used by the matching branch in fromJson, so
         * reordering this list needs the same change to those branches.
         */
        val RESPONSE_NAMES = listOf("name", "id", "experiences", "publicmeta")
@Suppress("NAME_SHADOWING")
fun fromJson(reader: JsonReader, customScalarAdapters : CustomScalarAdapters): FullArtist {
          // All four locals are nullable and have no !! at construction, so an object without some
          // of these keys still decodes, with those fields set to null.
          var name : String ?= null
          var id : Int ?= null
          var experiences : List<Int?> ?= null
          var publicmeta : Any ?= null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
              // The outer nullable() accepts a JSON null for the whole list, and
              // NullableIntAdapter accepts null items, so [3, null] becomes listOf(3, null).
              2 -> experiences = NullableIntAdapter.list().nullable().fromJson(reader, customScalarAdapters)
              // publicmeta has no fixed shape; NullableAnyAdapter reads whatever JSON value is
              // there, such as an object, a list or a scalar.
              3 -> publicmeta = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return FullArtist(
            name = name,
            id = id,
            experiences = experiences,
            publicmeta = publicmeta
          )
    }
@Suppress("NAME_SHADOWING")
fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FullArtist) {
          // Every key is written even when its value is null, so a null field comes out as JSON
          // null rather than being left out.
          writer.name("name")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
          writer.name("id")
          NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("experiences")
          NullableIntAdapter.list().nullable().toJson(writer, customScalarAdapters, value.experiences)
          writer.name("publicmeta")
          NullableAnyAdapter.toJson(writer, customScalarAdapters, value.publicmeta)
    }
}
}
