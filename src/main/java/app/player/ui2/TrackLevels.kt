package app.player.ui2

import java.util.concurrent.atomic.AtomicInteger

/** The tracks' meters, one a track, by the track's ordinal (what PlaybackCallback publishes). */
class TrackLevels(val meters: List<TrackMeter>)

/** A track's meter: the level it shows, and the frames counted since it last decayed. */
class TrackMeter(var level: Float) {
    val counter = AtomicInteger()
}
