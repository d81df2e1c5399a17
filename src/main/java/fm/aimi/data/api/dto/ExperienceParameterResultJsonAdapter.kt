/*
 * Converts ExperienceParameterResult to and from a JSON object with "id" and "parameters" fields.
 * fromJson accepts the fields in either order, skips unknown keys and requires both to be present
 * and non-null. toJson writes id first, then parameters, and delegates the nested object to the
 * adapter that Moshi supplies.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExperienceParameterResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExperienceParameterResult>() {
  /**
   * Option positions match the branches below, 0 for id and 1 for parameters, so changing the
   * order here means changing those cases too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "parameters")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val experienceParametersAdapter: JsonAdapter<ExperienceParameters> =
      moshi.adapter(ExperienceParameters::class.java, emptySet(), "parameters")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ExperienceParameterResult").append(')') }

  public override fun fromJson(reader: JsonReader): ExperienceParameterResult {
    var id: Long? = null
    var parameters: ExperienceParameters? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Values go into nullable locals so that absence can be detected after the loop, and a
      // repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> parameters =
            experienceParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameters",
            "parameters", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so an object missing both fields reports id as the missing
    // one.
    return ExperienceParameterResult(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExperienceParameterResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("parameters")
    experienceParametersAdapter.toJson(writer, value_.parameters)
    writer.endObject()
  }
}
