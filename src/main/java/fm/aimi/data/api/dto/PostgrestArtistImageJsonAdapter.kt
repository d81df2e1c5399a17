/*
 * Reads and writes PostgrestArtistImage as a JSON object whose only known key is url, and hands
 * the value to Moshi's nullable String adapter. Unknown keys are skipped on read, and a repeated
 * url keeps the last value.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PostgrestArtistImageJsonAdapter(moshi: Moshi) : JsonAdapter<PostgrestArtistImage?>() {
    private val options = JsonReader.Options.of("url")

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "url",
    )

    override fun toString(): String = "GeneratedJsonAdapter(PostgrestArtistImage)"

    override fun toJson(writer: JsonWriter, value: PostgrestArtistImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Returns an image even for {} because url is optional; the input must still be a JSON object,
     * or beginObject fails.
     */
    override fun fromJson(reader: JsonReader): PostgrestArtistImage {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PostgrestArtistImage(
            url = url,
        )
    }

}
