/*
 * Converts SliderParameters to and from a JSON object with the keys id, name and limits. Reading
 * walks the object key by key, matches each name through a prebuilt options table, and hands each
 * value to a Moshi adapter for Long, String or List<Double>. Writing emits the three keys in that
 * fixed order through the same adapters.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SliderParametersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SliderParameters>() {
    /**
     * Positions here are the indexes that selectName returns, so the branches 0, 1 and 2 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "limits")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Double::class.javaObjectType,
            ),
            emptySet(),
            "limits",
        )

    override fun toString(): String = "GeneratedJsonAdapter(" + "SliderParameters" + ")"

    override fun fromJson(reader: JsonReader): SliderParameters {
        var id: Long? = null
        var name: String? = null
        var limits: List<Double>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values; a key seen twice
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null throws through unexpectedNull rather than leaving the
                // field unset.
                0 ->
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )

                1 ->
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )

                2 ->
                    limits = listOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limits",
                        "limits",
                        reader,
                    )
            }
        }
        reader.endObject()
        // A key absent from the object throws through missingProperty, so all three keys are
        // required.
        return SliderParameters(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            limits = limits ?: throw Util.missingProperty("limits", "limits", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SliderParameters?,
    ) {
        // This adapter rejects a null value; wrapping it with nullSafe() is needed to write null
        // as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("limits")
        listOfDoubleAdapter.toJson(writer, value_.limits)
        writer.endObject()
    }
}
