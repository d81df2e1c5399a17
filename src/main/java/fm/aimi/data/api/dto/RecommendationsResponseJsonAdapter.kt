/*
 * Maps the recommendations JSON object to and from RecommendationsResponse with Moshi. Both
 * "rec_ids" and "rec_dist" are read through list adapters built from parameterized List types. If
 * either key is missing or null, fromJson throws; other keys are skipped. Nothing checks that the
 * two lists have the same length.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class RecommendationsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rec_ids", "rec_dist")

  /**
   * Boxed Long and Float element types are used because Java generic type arguments cannot be
   * primitives.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Long::class.javaObjectType), emptySet(), "recIds")

  private val listOfFloatAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "recDist")

  override fun toString(): String = buildString(45) { 
      append("GeneratedJsonAdapter(").append("RecommendationsResponse").append(')') }

  override fun fromJson(reader: JsonReader): RecommendationsResponse {
    var recIds: List<Long>? = null
    var recDist: List<Float>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null list fails here, while an empty array is accepted as an empty list.
        0 -> recIds = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recIds",
            "rec_ids", reader)
        1 -> recDist = listOfFloatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recDist",
            "rec_dist", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Reached only after the whole object is read, so a missing key is reported once all other
    // keys have been consumed.
    return RecommendationsResponse(
        recIds = recIds ?: throw Util.missingProperty("recIds", "rec_ids", reader),
        recDist = recDist ?: throw Util.missingProperty("recDist", "rec_dist", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecommendationsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rec_ids")
    listOfLongAdapter.toJson(writer, value_.recIds)

    writer.name("rec_dist")
    listOfFloatAdapter.toJson(writer, value_.recDist)

    writer.endObject()
  }
}
