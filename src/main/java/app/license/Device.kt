/*
 * Pairs a device's optional id and name with its license.
 */
package app.license

data class Device(val id: String?, val name: String?, val license: License)
