/*
 * Reads the "devices" array into MeResponse and decodes each entry with DeviceAdapter; MeAdapter
 * uses this adapter for its "me" field.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.DeviceData
import app.graphql.MeResponse

object DevicesAdapter : Processor<MeResponse> {
  val RESPONSE_NAMES: List<String> = listOf("devices")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeResponse {
    var devices: ArrayList<DeviceData>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Unlike the other list fields in these adapters, this list is not wrapped in
        // nullableAdapter.
        0 -> devices = Adapters.listAdapter(Adapters.adapterOf(DeviceAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> {
          // A missing "devices" key makes !! throw, so no MeResponse is built without a device
          // list.
          return MeResponse(devices!!)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeResponse) {
    writer.name("devices")
    Adapters.listAdapter(Adapters.adapterOf(DeviceAdapter, false)).toJson(writer, customScalarAdapters, value.devices)
  }
}
