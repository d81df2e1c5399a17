/*
 * Converts the one-field object "assignMyFreeLicense" between JSON and AssignFreeLicenseData, and
 * hands the nested value to DeviceLicenseAdapter in both directions.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.AssignFreeLicenseData
import app.graphql.AssignMyFreeLicenseAction

object AssignFreeLicenseAdapter : Processor<AssignFreeLicenseData> {
  val RESPONSE_NAMES: List<String> = listOf("assignMyFreeLicense")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignFreeLicenseData {
    var assignMyFreeLicense: AssignMyFreeLicenseAction? = null

    // Reads keys until selectName returns anything other than 0, the only index in this one-name
    // list; a repeated key overwrites the earlier value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> assignMyFreeLicense = Adapters.adapterOf(DeviceLicenseAdapter, false).fromJson(reader, customScalarAdapters)
        else -> {
          // The field is required: if the key never appeared, !! throws NullPointerException
          // instead of building the result.
          return AssignFreeLicenseData(assignMyFreeLicense = assignMyFreeLicense!!)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignFreeLicenseData) {
    writer.name("assignMyFreeLicense")
    Adapters.adapterOf(DeviceLicenseAdapter, false).toJson(writer, customScalarAdapters, value.assignMyFreeLicense)
  }
}
