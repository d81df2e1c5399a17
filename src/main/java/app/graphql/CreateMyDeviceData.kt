/*
 * Wraps the createMyDevice result of the mutation reply, which may be null.
 */
package app.graphql

import app.graph.ResponseData

data class CreateMyDeviceData(
  val createMyDevice: DeviceInputData?,
) : ResponseData {
  override fun toString(): String = "Data(createMyDevice=$createMyDevice)"
}
