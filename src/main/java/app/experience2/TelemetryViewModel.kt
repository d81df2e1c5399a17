/*
 * Implements TelemetryActions by forwarding button taps and key-value events to the injected
 * Telemetry, with no state of its own.
 */
package app.experience2

import androidx.lifecycle.ViewModel
import app.analytics.trackButtonTapped
import app.telemetry.Telemetry

class TelemetryViewModel(
    private val telemetryRepository: Telemetry,
) : ViewModel(),
    TelemetryActions {
    override fun onButtonTapped(buttonIdentifier: String) {
        telemetryRepository.trackButtonTapped(buttonIdentifier)
    }

    override fun logEvent(key: String, value: String) {
        telemetryRepository.trackEvent(key, value)
    }
}
