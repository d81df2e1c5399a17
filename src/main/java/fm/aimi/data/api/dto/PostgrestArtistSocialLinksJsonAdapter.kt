/*
 * Reads and writes the JSON object for PostgrestArtistSocialLinks with Moshi, routing all four
 * URLs through one shared nullable string adapter. While reading, fromJson clears one bit of a
 * mask for each recognised key it sees. After the object ends, the mask decides between the plain
 * constructor and a cached, reflectively found constructor that fills in defaults for keys that
 * never appeared. toJson writes the four keys in options order.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PostgrestArtistSocialLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostgrestArtistSocialLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("facebookUrl", "instagramUrl",
      "twitterUrl", "youtubeUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "facebookUrl")

  /**
   * Found on the first fromJson that lacks a key and reused afterwards. It is volatile so other
   * threads see the stored value; two racing first calls both store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PostgrestArtistSocialLinks>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PostgrestArtistSocialLinks").append(')') }

  override fun fromJson(reader: JsonReader): PostgrestArtistSocialLinks {
    var facebookUrl: String? = null
    var instagramUrl: String? = null
    var twitterUrl: String? = null
    var youtubeUrl: String? = null
    // Starts with all bits set, and branch k clears bit k, so key index 0 clears bit 0 and index 3
    // clears bit 3. Bits above 3 stay set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          facebookUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          instagramUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          twitterUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          youtubeUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 3 are all clear, meaning every key appeared, even with a null
    // value. For example, if only facebookUrl and twitterUrl are seen, the mask goes -1, then
    // 0xfffffffe, then 0xfffffffa, so the reflective path runs.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PostgrestArtistSocialLinks(
          facebookUrl = facebookUrl,
          instagramUrl = instagramUrl,
          twitterUrl = twitterUrl,
          youtubeUrl = youtubeUrl
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PostgrestArtistSocialLinks> =
        this.constructorRef ?: PostgrestArtistSocialLinks::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the constructor's parameter list: the four values, then the mask, whose set
    // bits make the matching parameter take its default, then a null marker.
    return localConstructor.newInstance(
        facebookUrl,
        instagramUrl,
        twitterUrl,
        youtubeUrl,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PostgrestArtistSocialLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facebookUrl")
    nullableStringAdapter.toJson(writer, value_.facebookUrl)

    writer.name("instagramUrl")
    nullableStringAdapter.toJson(writer, value_.instagramUrl)

    writer.name("twitterUrl")
    nullableStringAdapter.toJson(writer, value_.twitterUrl)

    writer.name("youtubeUrl")
    nullableStringAdapter.toJson(writer, value_.youtubeUrl)

    writer.endObject()
  }
}
