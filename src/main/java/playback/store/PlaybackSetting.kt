package playback.store

/** One stored playback modifier of an experience: Tempo or VocalToggle. */
interface PlaybackSetting
