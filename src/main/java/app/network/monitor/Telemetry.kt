/*
 * Lets this package use the shared telemetry type by a short name.
 */
package app.network.monitor

typealias Telemetry = telemetry.Telemetry
