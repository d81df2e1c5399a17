/*
 * Converts ExperienceIDsList to and from a JSON object whose single "experienceids" field is an
 * array of numbers. Reading collects that field, skips unknown keys and then builds the object.
 * Writing emits the field and hands the array to a list adapter.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExperienceIDsListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExperienceIDsList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("experienceids")

  /**
   * It is parameterised with boxed Long because list elements can't be primitives, and element
   * conversion is resolved through the Moshi instance passed in.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
      "experienceids")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ExperienceIDsList").append(')') }

  public override fun fromJson(reader: JsonReader): ExperienceIDsList {
    var experienceids: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null array throws unexpectedNull, but an empty array is accepted and gives an
        // empty list.
        0 -> experienceids =
            listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("experienceids",
            "experienceids", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, missingProperty is thrown instead of falling back to an empty
    // list.
    return ExperienceIDsList(
        experienceids = experienceids ?: throw Util.missingProperty("experienceids",
            "experienceids", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExperienceIDsList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("experienceids")
    listOfLongAdapter.toJson(writer, value_.experienceids)
    writer.endObject()
  }
}
