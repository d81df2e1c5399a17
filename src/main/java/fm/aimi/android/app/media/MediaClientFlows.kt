package fm.aimi.android.app.media

// The names other classes call MediaClient's flows by.

/** The library updates, as the property the browser provider reads. */
@get:JvmName("mediaLibraryUpdates")
val MediaClient.mediaLibraryUpdateFlow get() = getMediaLibraryUpdateFlow()

/** The controller's play states, as the function the view models call. */
@JvmName("playbackStates")
fun MediaClient.getPlaybackStatesFlow() = playbackStatesFlow
