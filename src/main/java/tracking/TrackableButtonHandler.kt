package tracking

/** Who records a tap on a tracked button: its identifier and, when something plays, the playback token. */
interface TrackableButtonHandler {
    fun trackButtonClick(buttonIdentifier: String, playbackToken: String?)
}
