package fm.aimi.android.app.driver

import W8.TrackingListener

/** A tracking listener for screens shown without the app's telemetry: it keeps the tracked taps' ids. */
class ClickRecorder : TrackingListener {
    val clicks = mutableListOf<String>()

    override fun trackImpression(impressionIdentifier: String?, objectIdentifier: String?) {}

    override fun trackButtonClick(buttonIdentifier: String) {
        clicks += buttonIdentifier
    }
}
