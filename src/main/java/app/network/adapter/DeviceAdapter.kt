/*
 * Maps a device object with the keys "id", "name" and "license" to DeviceData and back, and sends
 * the license sub-object through LicenseAdapter wrapped as nullable. The index that selectName
 * returns picks which field a value fills, following the order of RESPONSE_NAMES.
 */
package app.network.adapter

import app.data.adapter.LicenseAdapter
import app.data.model.DeviceLicenseData
import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.DeviceData

object DeviceAdapter : Processor<DeviceData> {
  /**
   * Order matters: fromJson's branches 0, 1 and 2 rely on these positions, so reordering the list
   * without the branches would swap the fields.
   */
  val RESPONSE_NAMES: List<String> = listOf("id", "name", "license")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeviceData {
    var id: String? = null
    var name: String? = null
    var license: DeviceLicenseData? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        2 -> license = Adapters.nullableAdapter(LicenseAdapter).fromJson(reader, customScalarAdapters)
        else -> {
          // id and name are required and throw through !! when absent; license may be missing and
          // then stays null.
          return DeviceData(id = id!!, name = name!!, license = license)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeviceData) {
    writer.name("id")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("name")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name("license")
    // toJson writes all three keys in list order, and it writes the "license" key even when the
    // license is null.
    Adapters.nullableAdapter(LicenseAdapter).toJson(writer, customScalarAdapters, value.license)
  }
}
