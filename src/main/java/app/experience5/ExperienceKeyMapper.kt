/*
 * Decoding uses Apollo's JSON reader and the generated fragment adapter to parse what encode
 * wrote, and slug gives each record its key.
 */
package app.experience5

import app.data.model.FullExperience
import app.data.model.FullExperienceAdapter
import app.query.ExperienceQuery
import app.query.RecordCodec
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import okio.Buffer

/** Stores a fetched experience as the JSON text [ExperienceToJson] writes, and reads it back. */
object ExperienceKeyMapper : RecordCodec<ExperienceQuery, FullExperience> {
    override fun encode(value: FullExperience): String = ExperienceToJson(value)

    override fun decode(data: String): FullExperience {
        val reader = BufferedSourceJsonReader(Buffer().writeUtf8(data))
        // The fragment adapter reads the fields of an object that is already open, so the object
        // is begun here and ended after it. CustomScalarAdapters.Empty supplies no scalar
        // mappings.
        reader.beginObject()
        val experience = FullExperienceAdapter.fromJson(reader, CustomScalarAdapters.Empty)
        reader.endObject()
        return experience
    }

    override fun slug(value: FullExperience): String = value.slug
}
