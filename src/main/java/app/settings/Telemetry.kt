/*
 * Makes telemetry.Telemetry reachable as Telemetry inside the app.settings package.
 */
package app.settings

typealias Telemetry = telemetry.Telemetry
