/*
 * Converts the object holding "deviceLicense" to and from AssignMyFreeLicenseAction, which
 * AssignFreeLicenseAdapter uses for its nested field; the license itself goes through
 * LicenseAdapter wrapped as nullable.
 */
package app.network.adapter

import app.data.adapter.LicenseAdapter
import app.data.model.DeviceLicenseData
import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.AssignMyFreeLicenseAction

object DeviceLicenseAdapter : Processor<AssignMyFreeLicenseAction> {
  val RESPONSE_NAMES: List<String> = listOf("deviceLicense")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignMyFreeLicenseAction {
    var deviceLicense: DeviceLicenseData? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> deviceLicense = Adapters.nullableAdapter(LicenseAdapter).fromJson(reader, customScalarAdapters)
        else -> {
          // There is no !! here: a missing "deviceLicense" key produces an action with a null
          // license, so the required check in AssignFreeLicenseAdapter covers only the outer
          // object.
          return AssignMyFreeLicenseAction(deviceLicense)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignMyFreeLicenseAction) {
    writer.name("deviceLicense")
    Adapters.nullableAdapter(LicenseAdapter).toJson(writer, customScalarAdapters, value.deviceLicense)
  }
}
