/*
 * Forwards button clicks to telemetry as a trackable button handler.
 */
package fm.aimi.android.presentation

import androidx.lifecycle.ViewModel
import telemetry.TelemetryRepository
import tracking.TrackableButtonHandler

internal class TrackableButtonViewModel(
    private val telemetryRepository: TelemetryRepository
) : ViewModel(), TrackableButtonHandler {
    override fun trackButtonClick(
        buttonIdentifier: String,
        playbackToken: String?
    ) {
        telemetryRepository.logButtonClick(
            buttonIdentifier,
            playbackToken
        )
    }
}
