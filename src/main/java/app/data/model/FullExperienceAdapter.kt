/*
 * Reads and writes a FullExperience as a flat JSON object with seventeen keys. fromJson fills one
 * nullable local for each key as that key arrives, in any order. It then builds the record and
 * requires every value except tags and themes. toJson writes the keys in the order of
 * RESPONSE_NAMES. Each themes item is a nested object handled by ExperienceIdAdapter. Reading and
 * writing use the same adapter for each field, so output can be read back into the same record.
 */
package app.data.model

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

abstract class FullExperienceAdapter : Adapter<FullExperience> {
    companion object {
        /**
         * A key's index in this list is the branch number in fromJson; for example "slug" is 13. A
         * new field needs its key, its branch, its local, its constructor argument and its write
         * in toJson.
         */
        val RESPONSE_NAMES = listOf("accessControl", "analyticsId", "artistName", "bpm", "copyright", "description", "experienceId", "featured", "genres", "heroImage", "imageUrl", "keywords", "lastUpdated", "slug", "tags", "title", "themes")
@Suppress("NAME_SHADOWING")
fun fromJson(reader: JsonReader, customScalarAdapters : CustomScalarAdapters): FullExperience {
          // Every local starts null so that fromJson can tell which keys it has not seen yet; the
          // !! checks at construction depend on this.
          var accessControl : String ?= null
          var analyticsId : String ?= null
          var artistName : String ?= null
          var bpm : Double ?= null
          var copyright : String ?= null
          var description : String ?= null
          var experienceId : Int ?= null
          var featured : Boolean ?= null
          var genres : List<String> ?= null
          var heroImage : String ?= null
          var imageUrl : String ?= null
          var keywords : List<String> ?= null
          var lastUpdated : String ?= null
          var slug : String ?= null
          var tags : List<String> ?= null
          var title : String ?= null
          var themes : List<ExperienceId> ?= null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> accessControl = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> analyticsId = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> artistName = StringAdapter.fromJson(reader, customScalarAdapters)
              // bpm goes through DoubleAdapter, so a whole-number value such as 120 is still
              // stored as a Double.
              3 -> bpm = DoubleAdapter.fromJson(reader, customScalarAdapters)
              4 -> copyright = StringAdapter.fromJson(reader, customScalarAdapters)
              5 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
              6 -> experienceId = IntAdapter.fromJson(reader, customScalarAdapters)
              7 -> featured = BooleanAdapter.fromJson(reader, customScalarAdapters)
              // genres and keywords use a list without nullable(), so a JSON null for the list
              // itself, or for any item in it, is not accepted.
              8 -> genres = StringAdapter.list().fromJson(reader, customScalarAdapters)
              9 -> heroImage = StringAdapter.fromJson(reader, customScalarAdapters)
              10 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
              11 -> keywords = StringAdapter.list().fromJson(reader, customScalarAdapters)
              12 -> lastUpdated = StringAdapter.fromJson(reader, customScalarAdapters)
              13 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
              // Reader and writer must use the same adapter chain for each field; tags and themes
              // carry an extra nullable() wrap on both sides.
              14 -> tags = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
              15 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
              // obj() reads each list item as its own JSON object and passes its contents to
              // ExperienceIdAdapter, which reads only the key id, so [{"id":7}] becomes a one-item
              // list.
              16 -> themes = ExperienceIdAdapter.obj(false).list().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // The !! checks run in argument order, so if both accessControl and slug are missing,
          // the NullPointerException comes from accessControl; tags and themes pass through as
          // null.
          return FullExperience(accessControl = accessControl!!, analyticsId = analyticsId!!, artistName = artistName!!, bpm = bpm!!, copyright = copyright!!, description = description!!, experienceId = experienceId!!, featured = featured!!, genres = genres!!, heroImage = heroImage!!, imageUrl = imageUrl!!, keywords = keywords!!, lastUpdated = lastUpdated!!, slug = slug!!, tags = tags, title = title!!, themes = themes)
    }
@Suppress("NAME_SHADOWING")
fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FullExperience) {
          // Keys are written in the same order as RESPONSE_NAMES; this method does not begin or
          // end the object itself.
          writer.name("accessControl")
          StringAdapter.toJson(writer, customScalarAdapters, value.accessControl)
          writer.name("analyticsId")
          StringAdapter.toJson(writer, customScalarAdapters, value.analyticsId)
          writer.name("artistName")
          StringAdapter.toJson(writer, customScalarAdapters, value.artistName)
          writer.name("bpm")
          DoubleAdapter.toJson(writer, customScalarAdapters, value.bpm)
          writer.name("copyright")
          StringAdapter.toJson(writer, customScalarAdapters, value.copyright)
          writer.name("description")
          StringAdapter.toJson(writer, customScalarAdapters, value.description)
          writer.name("experienceId")
          IntAdapter.toJson(writer, customScalarAdapters, value.experienceId)
          writer.name("featured")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
          writer.name("genres")
          StringAdapter.list().toJson(writer, customScalarAdapters, value.genres)
          writer.name("heroImage")
          StringAdapter.toJson(writer, customScalarAdapters, value.heroImage)
          writer.name("imageUrl")
          StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
          writer.name("keywords")
          StringAdapter.list().toJson(writer, customScalarAdapters, value.keywords)
          writer.name("lastUpdated")
          StringAdapter.toJson(writer, customScalarAdapters, value.lastUpdated)
          writer.name("slug")
          StringAdapter.toJson(writer, customScalarAdapters, value.slug)
          writer.name("tags")
          // A null tags or themes value is written as JSON null, and fromJson reads that back as
          // null.
          StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.tags)
          writer.name("title")
          StringAdapter.toJson(writer, customScalarAdapters, value.title)
          writer.name("themes")
          ExperienceIdAdapter.obj(false).list().nullable().toJson(writer, customScalarAdapters, value.themes)
    }
}
}
