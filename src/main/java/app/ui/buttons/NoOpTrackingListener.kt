/*
 * Implements TrackingListener with empty methods, so tracking calls are accepted and do nothing.
 */
package app.ui.buttons

import W8.TrackingListener

class NoOpTrackingListener : TrackingListener {
    override fun trackImpression(impressionIdentifier: String?, objectIdentifier: String?) {
    }

    override fun trackButtonClick(buttonIdentifier: String) {
    }
}
