/*
 * Converts the JSON object for an artist's public metadata to and from
 * PostgrestArtistPublicMetadata using Moshi. fromJson walks the object key by key and matches each
 * key against a fixed options table. It hands each value to a per-type delegate adapter obtained
 * from the Moshi instance at construction, and skips unknown keys. Only slug is required; the
 * other eight properties may be absent or null. toJson writes all nine keys in a fixed order
 * through the same delegates.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PostgrestArtistPublicMetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostgrestArtistPublicMetadata>() {
  /**
   * Key order here fixes the indexes selectName returns, so the when branches in fromJson must be
   * renumbered if a key is added, removed or moved; for example, "featured" is index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("genre", "heropic", "slug",
      "featured", "shortbio", "description", "image", "tags", "socials")

  /**
   * One delegate serves all five nullable string properties: genre, heropic, shortbio, description
   * and tags.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "genre")

  /**
   * Used only for slug; fromJson turns a null result from it into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * The boxed Boolean type lets a JSON null map to a null featured value.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "featured")

  private val nullablePostgrestArtistImageAdapter: JsonAdapter<PostgrestArtistImage?> =
      moshi.adapter(PostgrestArtistImage::class.java, emptySet(), "image")

  private val nullablePostgrestArtistSocialLinksAdapter: JsonAdapter<PostgrestArtistSocialLinks?>
      = moshi.adapter(PostgrestArtistSocialLinks::class.java, emptySet(), "socials")

  /**
   * The capacity 51 equals the length of the resulting text.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PostgrestArtistPublicMetadata").append(')') }

  override fun fromJson(reader: JsonReader): PostgrestArtistPublicMetadata {
    var genre: String? = null
    var heropic: String? = null
    var slug: String? = null
    var featured: Boolean? = null
    var shortbio: String? = null
    var description: String? = null
    var image: PostgrestArtistImage? = null
    var tags: String? = null
    var socials: PostgrestArtistSocialLinks? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching key, or -1 for an unlisted key, whose name and
      // value must both be skipped to keep the reader in step.
      when (reader.selectName(options)) {
        0 -> genre = nullableStringAdapter.fromJson(reader)
        1 -> heropic = nullableStringAdapter.fromJson(reader)
        // A present but null slug, as in {"slug": null}, fails here with an exception naming the
        // property and the reader path.
        2 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        3 -> featured = nullableBooleanAdapter.fromJson(reader)
        4 -> shortbio = nullableStringAdapter.fromJson(reader)
        5 -> description = nullableStringAdapter.fromJson(reader)
        6 -> image = nullablePostgrestArtistImageAdapter.fromJson(reader)
        7 -> tags = nullableStringAdapter.fromJson(reader)
        8 -> socials = nullablePostgrestArtistSocialLinksAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A slug that never appeared fails here with a missing-property error. A repeated key keeps
    // its last value, because each branch overwrites its variable.
    return PostgrestArtistPublicMetadata(
        genre = genre,
        heropic = heropic,
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        featured = featured,
        shortbio = shortbio,
        description = description,
        image = image,
        tags = tags,
        socials = socials
    )
  }

  override fun toJson(writer: JsonWriter, value_: PostgrestArtistPublicMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("genre")
    nullableStringAdapter.toJson(writer, value_.genre)

    writer.name("heropic")
    nullableStringAdapter.toJson(writer, value_.heropic)

    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)

    writer.name("featured")
    nullableBooleanAdapter.toJson(writer, value_.featured)

    writer.name("shortbio")
    nullableStringAdapter.toJson(writer, value_.shortbio)

    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)

    writer.name("image")
    nullablePostgrestArtistImageAdapter.toJson(writer, value_.image)

    writer.name("tags")
    nullableStringAdapter.toJson(writer, value_.tags)

    writer.name("socials")
    nullablePostgrestArtistSocialLinksAdapter.toJson(writer, value_.socials)

    writer.endObject()
  }
}
