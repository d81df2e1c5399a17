package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.DeviceInputData

object DeviceInputAdapter : Processor<DeviceInputData> {
  /**
   * RESPONSE_NAMES and toJson must use the same spelling of the JSON key "deviceID".
   */
  val RESPONSE_NAMES: List<String> = listOf("deviceID")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeviceInputData {
    var deviceID: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> deviceID = Adapters.deviceIdAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          // deviceID stays null when the key is absent.
          return DeviceInputData(deviceID = deviceID)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeviceInputData) {
    writer.name("deviceID")
    Adapters.deviceIdAdapter.toJson(writer, customScalarAdapters, value.deviceID)
  }
}
