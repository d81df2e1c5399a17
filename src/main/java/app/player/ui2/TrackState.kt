package app.player.ui2

import fm.aimi.data.amos.models.AmosTrack

/** The soloed track (null: none), as the bubbles' tap and long-press handlers read it. */
data class TrackState(val track: AmosTrack?)
