/*
 * Gives telemetry.Telemetry a second name in the analytics package.
 */
package analytics

typealias Telemetry = telemetry.Telemetry
