/*
 * Reads and writes ExperienceID as a JSON object with a single "id" field using Moshi. fromJson
 * walks the object, matches each name against a prepared options table and builds the value only
 * after the object closes; toJson writes the same one field.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExperienceIDJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExperienceID>() {
  /**
   * Index 0 is the only name fromJson matches; every other name comes back as -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ExperienceID").append(')') }

  public override fun fromJson(reader: JsonReader): ExperienceID {
    var id: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate "id" overwrites an earlier one, while an explicit JSON null throws
        // instead of leaving id unset.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExperienceID(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExperienceID?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
