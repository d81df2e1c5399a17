/*
 * Converts the top-level object holding "me" into MeData and hands the nested value to
 * DevicesAdapter, so reading flows from here to DevicesAdapter, then to DeviceAdapter for each
 * device and to LicenseAdapter for each license.
 */
package app.network.adapter

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonReader
import app.graph.JsonWriter
import app.graph.Processor
import app.graphql.MeData
import app.graphql.MeResponse

object MeAdapter : Processor<MeData> {
  val RESPONSE_NAMES: List<String> = listOf("me")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeData {
    var me: MeResponse? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> me = Adapters.nullableAdapter(Adapters.adapterOf(DevicesAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> {
          // me is optional and stays null when the key is missing, but a "me" object that is
          // present must still contain its devices list.
          return MeData(me = me)
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeData) {
    writer.name("me")
    Adapters.nullableAdapter(Adapters.adapterOf(DevicesAdapter, false)).toJson(writer, customScalarAdapters, value.me)
  }
}
