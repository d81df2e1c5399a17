package app.amos.data

/**
 * The engine's recording state. The native code (AmosNative.getRecordingState, the
 * "droidamos.recording.state" message) is an index into the entries, so the order is the
 * engine's: 0 stopped, 1 running; any other code is read as Unknown.
 */
enum class RecordingState {
    Stopped,
    Running,
    Unknown,
}
