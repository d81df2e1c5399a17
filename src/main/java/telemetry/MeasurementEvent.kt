package telemetry

/** One measured value, logged under its key (e.g. the playback start latency in seconds). */
data class MeasurementEvent(val value: Double, val key: String)

/** One parameter of a deep link, as sent with the link's event. */
data class ScreenViewEvent(val key: String, val value: String?)

/**
 * Deep link query parameters that are passed on to analytics; each is accepted under its key or
 * its utm_ form.
 */
enum class TelemetryParam(val key: String, val alternateKeys: List<String>) {
    Source("source", listOf("utm_source")),
    Medium("medium", listOf("utm_medium")),
    Campaign("campaign", listOf("utm_campaign")),
    Term("term", listOf("utm_term")),
    Content("content", listOf("utm_content")),
}
