/*
 * Reads and writes ThemeIdExperienceId as a JSON object whose key id holds themeId and whose key
 * experienceid holds experienceId. Parsing loops over the object's keys and matches each one by
 * index against an options table. Both values go through one shared Int adapter, and writing emits
 * id, then experienceid.
 */
package fm.aimi.data.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThemeIdExperienceIdJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ThemeIdExperienceId>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "experienceid")
    /**
     * One adapter serves both fields, because both are Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "themeId")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ThemeIdExperienceId" + ")"

    override fun fromJson(reader: JsonReader): ThemeIdExperienceId {
        var themeId: Int? = null
        var experienceId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is id and 1 is experienceid, matching the options order; unmatched keys give
            // -1 and are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Errors name both the property and the JSON key, for example themeId and id.
                0 ->
                    themeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "themeId",
                        "id",
                        reader,
                    )
                1 ->
                    experienceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "experienceId",
                        "experienceid",
                        reader,
                    )
            }
        }
        reader.endObject()
        // Both keys are required: a missing one throws through missingProperty, so an object
        // holding only {"id": 3} fails.
        return ThemeIdExperienceId(
            themeId = themeId ?: throw Util.missingProperty("themeId", "id", reader),
            experienceId =
                experienceId ?: throw Util.missingProperty(
                    "experienceId",
                    "experienceid",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ThemeIdExperienceId?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.themeId)
        writer.name("experienceid")
        intAdapter.toJson(writer, value_.experienceId)
        writer.endObject()
    }
}
