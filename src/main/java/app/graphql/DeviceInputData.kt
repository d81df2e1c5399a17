/*
 * Holds the deviceID returned by createMyDevice; toString labels it CreateMyDevice.
 */
package app.graphql

data class DeviceInputData(
  val deviceID: String?,
) {
  override fun toString(): String = "CreateMyDevice(deviceID=$deviceID)"
}
