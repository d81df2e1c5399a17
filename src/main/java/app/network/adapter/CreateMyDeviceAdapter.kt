/*
 * Converts the object holding "createMyDevice" between JSON and CreateMyDeviceData, passing the
 * nested value through DeviceInputAdapter wrapped in nullableAdapter.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.CreateMyDeviceData
import app.graphql.DeviceInputData

object CreateMyDeviceAdapter : Processor<CreateMyDeviceData> {
  val RESPONSE_NAMES: List<String> = listOf("createMyDevice")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateMyDeviceData {
    var createMyDevice: DeviceInputData? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> createMyDevice = Adapters.nullableAdapter(Adapters.adapterOf(DeviceInputAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> {
          // Unlike AssignFreeLicenseAdapter, no !! is applied here, so a missing key yields
          // CreateMyDeviceData with createMyDevice left null.
          return CreateMyDeviceData(createMyDevice = createMyDevice)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateMyDeviceData) {
    writer.name("createMyDevice")
    // Uses the same adapter chain as fromJson, so reading and writing agree on the shape of the
    // nested value.
    Adapters.nullableAdapter(Adapters.adapterOf(DeviceInputAdapter, false)).toJson(writer, customScalarAdapters, value.createMyDevice)
  }
}
