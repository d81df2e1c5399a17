/*
 * Converts PostgrestArtist to and from JSON, with each property handled by its own Moshi adapter,
 * including a nested adapter for PostgrestArtistPublicMetadata. Reading fills nullable locals
 * chosen by the index that selectName returns. The three required fields are checked only after
 * the whole object has been consumed. id, name and publicmeta must be present and non-null, while
 * experiences may be absent or null.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostgrestArtistJsonAdapter(moshi: Moshi) : JsonAdapter<PostgrestArtist?>() {
    /**
     * Order matters: selectName returns the index of the matched name, and the when branches in
     * fromJson rely on 0 = id, 1 = name, 2 = publicmeta and 3 = experiences.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "publicmeta",
        "experiences",
    )

    private val longAdapter = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "id",
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name",
    )

    private val postgrestArtistPublicMetadataAdapter = moshi.adapter<PostgrestArtistPublicMetadata>(
        PostgrestArtistPublicMetadata::class.java,
        emptySet(),
        "publicmeta",
    )

    /**
     * javaObjectType makes the element type the boxed java.lang.Long, because a List cannot hold
     * primitive longs.
     */
    private val nullableListOfLongAdapter = moshi.adapter<List<Long>?>(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(),
        "experiences",
    )

    override fun toString(): String = "GeneratedJsonAdapter(PostgrestArtist)"

    override fun toJson(writer: JsonWriter, value: PostgrestArtist?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("publicmeta")
        postgrestArtistPublicMetadataAdapter.toJson(writer, value.publicmeta)
        writer.name("experiences")
        nullableListOfLongAdapter.toJson(writer, value.experiences)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PostgrestArtist {
        // These locals stay null until their key is read, which lets the code tell a missing key
        // from a present one.
        var _id: Long? = null
        var _name: String? = null
        var _publicmeta: PostgrestArtistPublicMetadata? = null
        var _experiences: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = longAdapter.fromJson(reader)
                    // A JSON null for a required field fails at once with unexpectedNull, which
                    // names the property and the reader's path.
                    if (value == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                    _id = value
                }
                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                    _name = value
                }
                2 -> {
                    val value = postgrestArtistPublicMetadataAdapter.fromJson(reader)
                    if (value == null) {
                        throw unexpectedNull("publicmeta", "publicmeta", reader)
                    }
                    _publicmeta = value
                }
                3 -> {
                    _experiences = nullableListOfLongAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Missing required keys are reported here. For {"id":7,"publicmeta":{...}} the read fails
        // at name with missingProperty, while a missing experiences simply stays null.
        val id = _id ?: throw missingProperty("id", "id", reader)
        val name = _name ?: throw missingProperty("name", "name", reader)
        val publicmeta = _publicmeta ?: throw missingProperty("publicmeta", "publicmeta", reader)

        return PostgrestArtist(
            id = id,
            name = name,
            publicmeta = publicmeta,
            experiences = _experiences,
        )
    }

}
