/*
 * Describes the CreateDevice mutation. It sends a device id and name as createMyDevice input and
 * reads the returned deviceID into CreateMyDeviceData.
 */
package app.graphql

import app.graph.Adapters
import app.graph.CustomScalarAdapters
import app.graph.JsonWriter
import app.graph.NamedOp
import app.graph.ResponseAdapter
import app.network.adapter.CreateMyDeviceAdapter

data class CreateDeviceMutation(
  val id: String,
  val name: String,
) : NamedOp<CreateMyDeviceData> {
  override fun name(): String = "CreateDevice"

  override fun id(): String = OPERATION_ID
  override fun document(): String = "mutation CreateDevice(\$id: String!, \$name: String!) { createMyDevice(input: { deviceID: \$id deviceName: \$name } ) { deviceID } }"

  override fun adapter(): ResponseAdapter<CreateMyDeviceData> = Adapters.obj(CreateMyDeviceAdapter, false)

  companion object {
    const val OPERATION_ID: String =
        "a3762fa463e029393b7a1ac72a3b77e69f84acc7eba34329ccae0cedc2cf7d87"
  }

  /**
   * Writes id and then name, each under the key the document declares, using the string adapter.
   * Both are non-null to match the String! declarations.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    writer.name("id")
    id.let { Adapters.StringAdapter.write(writer, customScalarAdapters, it) }
    writer.name("name")
    name.let { Adapters.StringAdapter.write(writer, customScalarAdapters, it) }
  }
}
