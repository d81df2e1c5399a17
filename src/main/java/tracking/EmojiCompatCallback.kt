package tracking

import telemetry.Telemetry

/** Route taps as analytics records them (a merged static holder under this name). */
object EmojiCompatCallback {
    /** Logs a tap that opens the route [identifier]. */
    @JvmStatic
    fun logRoute(telemetry: Telemetry, identifier: String) = telemetry.logButtonClick(identifier, null)
}
