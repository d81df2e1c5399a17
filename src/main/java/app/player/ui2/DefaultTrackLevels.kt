package app.player.ui2

import fm.aimi.data.amos.models.AmosTrack

/** Full level on every track: the mix before any change. */
@Suppress("UNCHECKED_CAST")
val defaultTrackLevels: Map<AmosTrack, Double> = TrackMap.entriesByTrack as Map<AmosTrack, Double>
