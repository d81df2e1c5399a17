/*
 * Maps the DeviceLicense enum to and from its JSON string for Apollo.
 */
package app.data.adapter

import app.data.model.DeviceLicenseData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the DeviceLicense enum by its raw value. */
object LicenseAdapter : Adapter<DeviceLicenseData> {
    /**
     * A JSON null throws NullPointerException here; an unknown string reads as UNKNOWN__.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeviceLicenseData =
        DeviceLicenseData.safeValueOf(reader.nextString()!!)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeviceLicenseData) {
        // UNKNOWN__ is written back as the string UNKNOWN__.
        writer.value(value.rawValue)
    }
}
