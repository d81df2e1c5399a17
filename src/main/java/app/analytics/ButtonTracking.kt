package app.analytics

import telemetry.Telemetry

/** A tap on the button with this identifier, outside playback. */
fun Telemetry.trackButtonTapped(buttonIdentifier: String) = logButtonClick(buttonIdentifier, null)
