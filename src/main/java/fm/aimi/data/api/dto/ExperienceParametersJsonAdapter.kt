/*
 * Converts ExperienceParameters to and from a JSON object with one known key, sliders, and passes
 * the list itself to a Moshi adapter for List<SliderParameters>. fromJson walks the object's keys.
 * It keeps the last sliders value and skips every other key, so unknown fields never fail a read.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ExperienceParametersJsonAdapter(moshi: Moshi) : JsonAdapter<ExperienceParameters>() {
    private val options = JsonReader.Options.of("sliders")

    /**
     * The list adapter is looked up once, at construction. The trailing "sliders" only names the
     * property in Moshi's error messages.
     */
    private val nullableListOfSliderParametersAdapter = moshi.adapter<List<SliderParameters>?>(
        Types.newParameterizedType(List::class.java, SliderParameters::class.java),
        emptySet(),
        "sliders",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ExperienceParameters)"

    override fun toJson(writer: JsonWriter, value: ExperienceParameters?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sliders")
        nullableListOfSliderParametersAdapter.toJson(writer, value.sliders)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ExperienceParameters {
        // Stays null when the key is absent, so reading {} yields ExperienceParameters(sliders =
        // null).
        var sliders: List<SliderParameters>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sliders = nullableListOfSliderParametersAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ExperienceParameters(
            sliders = sliders,
        )
    }

}
