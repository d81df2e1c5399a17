package W8

/** Receives the taps and impressions of tracked buttons (see app.ui.buttons.trackedClickable). */
interface TrackingListener {
    fun trackImpression(impressionIdentifier: String?, objectIdentifier: String?)

    fun trackButtonClick(buttonIdentifier: String)
}
